/*
 * Public mutable fields carrying texture id, facing, variant name, height16 and packed light for a
 * block entity render.
 */
package de.zaltatia.sarosroadblocksmod.client.renderer;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.core.Direction;

public class RoadBlockRenderState extends BlockEntityRenderState {
    public String textureId;
    public Direction facing;
    public String variantName;
    public int height16;
    public int packedLight;
}
