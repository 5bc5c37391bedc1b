package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

/** Stand-in for Minecraft's SlabType. */
public enum SlabType implements StringRepresentable {
    /**
     * toString stays upper case here, unlike Minecraft.
     */
    TOP, BOTTOM, DOUBLE;

    @Override
    public String getSerializedName() { return name().toLowerCase(); }
}
