package net.neoforged.api.distmarker;

/** Stand-in for NeoForge's Dist: which side of the game this is. */
public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() { return this == CLIENT; }
}
