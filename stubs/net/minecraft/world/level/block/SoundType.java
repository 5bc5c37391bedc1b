package net.minecraft.world.level.block;

/** Stand-in for Minecraft's SoundType: the sound set of a block. */
public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType SNOW = new SoundType("snow");
}
