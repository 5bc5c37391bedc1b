package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Stand-in for Minecraft's Heightmap. */
public class Heightmap {
    public enum Types {
        /** The topmost block that stops movement or holds fluid; air and snow layers do not. */
        MOTION_BLOCKING;

        public boolean isOpaque(BlockState state) {
            // Counts any non-air, non-snow block; Minecraft's asks blocksMotion or fluid.
            return !state.isAir() && !(state.getBlock() instanceof SnowLayerBlock);
        }
    }
}
