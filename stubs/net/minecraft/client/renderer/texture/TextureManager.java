package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's TextureManager: registered textures, and textures loaded on first use
 * from assets/<namespace>/<path> on the class path. A missing one has no pixels.
 */
public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();

    public void register(Identifier id, AbstractTexture texture) { textures.put(id, texture); }

    public AbstractTexture getTexture(Identifier id) {
        return textures.computeIfAbsent(id, TextureManager::load);
    }

    private static AbstractTexture load(Identifier id) {
        try (InputStream in = TextureManager.class.getResourceAsStream("/assets/" + id.getNamespace() + "/" + id.getPath())) {
            // A missing file gives a texture without pixels; the game substitutes its missing
            // texture.
            return new AbstractTexture(in == null ? null : NativeImage.read(in));
        } catch (IOException e) {
            return new AbstractTexture(null);
        }
    }
}
