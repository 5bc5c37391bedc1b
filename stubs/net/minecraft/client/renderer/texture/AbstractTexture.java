package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/** Stand-in for Minecraft's AbstractTexture: a texture's pixels, or none when it is missing. */
public class AbstractTexture {
    private final NativeImage pixels;

    public AbstractTexture(NativeImage pixels) {
        this.pixels = pixels;
    }

    public NativeImage getPixels() { return pixels; }
}
