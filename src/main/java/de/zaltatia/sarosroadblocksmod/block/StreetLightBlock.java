package de.zaltatia.sarosroadblocksmod.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The lamp head of the street light: faces the placer like the poles and gives full light.
 */
public class StreetLightBlock extends StreetLightPoleBlock {
    /**
     * Only the light level is added: 15 in every state. The pole's settings are then applied on
     * top of these properties.
     */
    public StreetLightBlock(BlockBehaviour.Properties properties) {
        super(properties.lightLevel(state -> 15));
    }
}
