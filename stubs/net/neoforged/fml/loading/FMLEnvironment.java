package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** Stand-in for NeoForge's FMLEnvironment. The stand-in runs a client with its own server: CLIENT. */
public final class FMLEnvironment {
    /**
     * Always CLIENT here; NeoForge gives the launched side.
     */
    public static Dist getDist() { return Dist.CLIENT; }
}
