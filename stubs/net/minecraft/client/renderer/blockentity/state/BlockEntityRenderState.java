package net.minecraft.client.renderer.blockentity.state;

/** Stand-in for Minecraft's BlockEntityRenderState: what a block entity renderer draws from. */
public class BlockEntityRenderState {
}
