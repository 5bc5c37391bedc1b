package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** Stand-in for Minecraft's NativeImage: an image in memory, read with ImageIO. */
public class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    private NativeImage(BufferedImage image) {
        this.image = image;
    }

    /** Reads a PNG; anything that is not an image is an IOException. */
    public static NativeImage read(InputStream in) throws IOException {
        BufferedImage image = ImageIO.read(in);
        if (image == null) throw new IOException("Not an image");
        return new NativeImage(image);
    }

    public int getWidth() { return image.getWidth(); }

    public int getHeight() { return image.getHeight(); }

    /** The pixel as ARGB. */
    public int getPixel(int x, int y) { return image.getRGB(x, y); }

    /**
     * Frees nothing here; Minecraft's close releases native memory.
     */
    @Override
    public void close() {}
}
