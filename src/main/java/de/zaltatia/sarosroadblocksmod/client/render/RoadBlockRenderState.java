/*
 * Mutable data holder passed to block-entity rendering, carrying texture id, facing, variant name,
 * height16 and packed light.
 */
package de.zaltatia.sarosroadblocksmod.client.render;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.Direction;

public class RoadBlockRenderState extends BlockEntityRenderState {
    public String textureId;
    public Direction facing;
    public String variantName;
    public int height16;
    public int packedLight;
}
