package de.zaltatia.sarosroadblocksmod.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The crash barrier rail: facing, waterlogging and sinking onto lowered road blocks as the pole.
 */
public class CrashBarrierBlock extends CrashBarrierPoleBlock {
    /**
     * Adds nothing to CrashBarrierPoleBlock; the properties pass through unchanged.
     */
    public CrashBarrierBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
