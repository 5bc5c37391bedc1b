package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's FluidState: the fluid in a block, if any. */
public record FluidState(Fluid getType, boolean isSource) {
    public boolean isEmpty() { return getType == Fluids.EMPTY; }

    /** The block this fluid leaves behind when the block holding it goes. */
    public BlockState createLegacyBlock() {
        // Flowing water gives air; Minecraft's gives leveled water.
        return getType == Fluids.WATER && isSource ? Blocks.WATER.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }
}
