package net.minecraft.world.level.material;

/** Stand-in for Minecraft's FlowingFluid: a fluid with sources. */
public class FlowingFluid extends Fluid {
    /**
     * Ignores falling; Minecraft's sets the FALLING property.
     */
    public FluidState getSource(boolean falling) { return new FluidState(this, true); }
}
