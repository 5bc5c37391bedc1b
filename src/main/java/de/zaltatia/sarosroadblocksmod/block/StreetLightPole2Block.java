package de.zaltatia.sarosroadblocksmod.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The second street light pole piece, placed and turned like the first.
 */
public class StreetLightPole2Block extends StreetLightPoleBlock {
    /**
     * Adds nothing to StreetLightPoleBlock; the properties pass through unchanged.
     */
    public StreetLightPole2Block(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
