package net.minecraft.client.renderer;

/** Stand-in for Minecraft's RenderBuffers. */
public class RenderBuffers {
    /**
     * Only the main source is kept here, unlike the game's, which also keeps outline and crumbling
     * sources.
     */
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

    public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
}
