package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's GuiGraphicsExtractor. The stand-in paints fills and texture blits,
 * blended by alpha, straight into an image of the GUI's size that can be saved as PNG. A missing
 * texture paints magenta, as the game's missing texture.
 */
public class GuiGraphicsExtractor {
    private static final int MISSING = 0xFFF800F8;
    private final BufferedImage image;

    public GuiGraphicsExtractor(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        for (int y = Math.min(y1, y2); y < Math.max(y1, y2); y++)
            for (int x = Math.min(x1, x2); x < Math.max(x1, x2); x++) blend(x, y, argb);
    }

    /** Draws width by height texels from (u, v) of a texture of textureWidth by textureHeight. */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        // The pipeline is ignored, so every blit is blended by alpha, whatever pipeline the game
        // would draw it with.
        NativeImage pixels = Minecraft.getInstance().getTextureManager().getTexture(texture).getPixels();
        for (int dy = 0; dy < height; dy++) {
            for (int dx = 0; dx < width; dx++) {
                int color = MISSING;
                if (pixels != null) {
                    int tx = (int) ((u + dx) * pixels.getWidth() / textureWidth);
                    int ty = (int) ((v + dy) * pixels.getHeight() / textureHeight);
                    if (tx >= pixels.getWidth() || ty >= pixels.getHeight()) continue;
                    color = pixels.getPixel(tx, ty);
                }
                blend(x + dx, y + dy, color);
            }
        }
    }

    public int getPixel(int x, int y) { return image.getRGB(x, y); }

    public void save(Path png) throws IOException {
        Files.createDirectories(png.toAbsolutePath().getParent());
        ImageIO.write(image, "png", png.toFile());
    }

    private void blend(int x, int y, int argb) {
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) return;
        int a = argb >>> 24;
        int under = image.getRGB(x, y);
        int outA = a + (under >>> 24) * (255 - a) / 255;
        int rgb = 0;
        for (int shift = 0; shift <= 16; shift += 8) {
            int src = argb >> shift & 0xFF, dst = under >> shift & 0xFF;
            int c = outA == 0 ? 0 : (src * a + dst * (under >>> 24) * (255 - a) / 255) / outA;
            rgb |= c << shift;
        }
        image.setRGB(x, y, outA << 24 | rgb);
    }
}
