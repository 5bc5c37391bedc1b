/*
 * A button drawn from a region of a texture instead of the default button sprite. When the button
 * is hovered or focused it shifts down by yDiffText to draw a second sprite below the normal one.
 */
package de.zaltatia.sarosroadblocksmod.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class LegacyImageButton extends Button {
    /**
     * Texture sampled for the button face; u and v give the top-left pixel of its normal state.
     */
    private final Identifier texture;
    private final int u;
    private final int v;
    private final int yDiffText;
    /**
     * Full texture size in pixels, which blit uses to turn u, v and the button size into UV
     * coordinates.
     */
    private final int textureWidth;
    private final int textureHeight;

    public LegacyImageButton(int x, int y, int width, int height, int u, int v, int yDiffText, Identifier texture,
            int textureWidth, int textureHeight, OnPress onPress) {
        // The label is empty and extractContents draws only the image, so no text appears on the
        // button.
        super(x, y, width, height, Component.empty(), onPress, DEFAULT_NARRATION);
        this.texture = texture;
        this.u = u;
        this.v = v;
        this.yDiffText = yDiffText;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
    }

    @Override
    public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // For example, with v = 0 and yDiffText = 20, an idle button draws rows 0 onward and a
        // hovered or focused one draws rows 20 onward.
        int vOffset = this.isHoveredOrFocused() ? this.v + this.yDiffText : this.v;
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, this.texture, this.getX(), this.getY(),
                this.u, vOffset, this.width, this.height, this.textureWidth, this.textureHeight);
    }
}
