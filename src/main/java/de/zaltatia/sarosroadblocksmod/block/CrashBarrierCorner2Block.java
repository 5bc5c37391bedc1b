package de.zaltatia.sarosroadblocksmod.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The second crash barrier corner, with the same facing, waterlogging and sinking as the first.
 */
public class CrashBarrierCorner2Block extends CrashBarrierCornerBlock {
    /**
     * Adds nothing to CrashBarrierCornerBlock; the properties pass through unchanged, so only the
     * block itself differs.
     */
    public CrashBarrierCorner2Block(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
