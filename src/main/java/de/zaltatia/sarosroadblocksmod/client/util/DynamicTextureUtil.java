/*
 * Loads image files from disk into registered dynamic textures and returns their identifiers. Each
 * texture is cached under the file's path, modification time and size, so repeated calls with an
 * unchanged file reuse one texture. Keys that failed to load are remembered so a broken file is
 * not read again, and warnings pass through a bounded once-per-key guard.
 */
package de.zaltatia.sarosroadblocksmod.client.util;

import com.mojang.blaze3d.platform.NativeImage;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

public class DynamicTextureUtil {

    private static final Set<String> SPAM_GUARD = ConcurrentHashMap.newKeySet();
    /**
     * Returns true only the first time a key is seen. Once the set holds more than 512 entries it
     * is emptied, so old keys may log again.
     */
    private static boolean logOnce(String key) {
        if (SPAM_GUARD.size() > 512) SPAM_GUARD.clear();
        return SPAM_GUARD.add(key);
    }

    private static final Map<String, Identifier> CACHE = new HashMap<>();
    private static final Set<String> FAILED = ConcurrentHashMap.newKeySet();
    private static int nameCounter = 0;

    public static Identifier getTexture(File file) {
        if (file == null || !file.exists()) return null;
        // Editing the file changes its time or size, which gives a new key and loads a fresh
        // texture.
        String key = file.getAbsolutePath() + "|" + file.lastModified() + "|" + file.length();
        Identifier cached = CACHE.get(key);
        if (cached != null) return cached;
        if (FAILED.contains(key)) return null;

        try (FileInputStream fis = new FileInputStream(file)) {
            NativeImage img = NativeImage.read(fis);
            // Each successful load takes the next counter value, giving names such as dyn_0 and
            // then dyn_1.
            String texName = "packs/dyn_" + (nameCounter++);
            Identifier rl = Identifier.fromNamespaceAndPath("saros_road_blocks_mod", texName);
            String label = "saros_road_blocks_mod:" + texName;
            Minecraft.getInstance().getTextureManager().register(rl,
                    new DynamicTexture(() -> label, img));
            CACHE.put(key, rl);
            return rl;
        } catch (Exception e) {
            FAILED.add(key);
            if (logOnce("[DynTex] Failed to load {}: {}" + file.getName()))
                SarosRoadBlocksModMod.LOGGER.warn("[DynTex] Failed to load {}: {}", file.getName(), e.getMessage());
            return null;
        }
    }

    /**
     * Only the identifier cache is emptied; keys in FAILED remain skipped until the file's path,
     * time or size changes.
     */
    public static void clearCache() {
        CACHE.clear();
    }
}
