package net.minecraft.world.entity.player;

/** Stand-in for Minecraft's Abilities: instabuild is creative mode; mayBuild allows changing blocks. */
public class Abilities {
    public boolean instabuild;
    public boolean mayBuild = true;
}
