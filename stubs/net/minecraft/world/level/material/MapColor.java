package net.minecraft.world.level.material;

/** Stand-in for Minecraft's MapColor: the colour a block shows on maps. */
public record MapColor(int col) {
    public static final MapColor NONE = new MapColor(0);
    public static final MapColor STONE = new MapColor(0x707070);
    public static final MapColor COLOR_BLACK = new MapColor(0x191919);
    public static final MapColor COLOR_LIGHT_GRAY = new MapColor(0x999999);
}
