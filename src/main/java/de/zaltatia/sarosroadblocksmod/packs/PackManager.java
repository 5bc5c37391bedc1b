package de.zaltatia.sarosroadblocksmod.packs;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Scans {@code <game dir>/saros_road_blocks_mod/packs/} for custom content packs.
 * Each sub-directory must contain a {@code pack.json} that matches the
 * {@link PackDefinition} schema. The texture files referenced by the
 * {@code pack.json} live inside that same directory. An example pack is
 * generated when the packs directory is empty.
 *
 * <pre>
 * saros_road_blocks_mod/packs/
 *   example_pack/
 *     pack.json
 *     textures/example_line/top.png
 *     textures/example_line/icon.png
 * </pre>
 *
 * A pack list received from the server takes precedence over the local one;
 * local folders are re-attached by matching the pack id.
 */
public class PackManager {

    private static final Gson GSON = new Gson();

    /**
     * Reassigned, never cleared in place, by each scan; getLocalPacks hands back whichever list is
     * current.
     */
    private static List<PackDefinition> localPacks  = new ArrayList<>();
    /**
     * Null means no server list is active and getPacks falls back to localPacks.
     */
    private static List<PackDefinition> serverPacks = null;

    // -------------------------------------------------------------------------
    // Initialisation
    // -------------------------------------------------------------------------

    /** Re-scan the packs directory, creating it and an example pack if needed. */
   public static void scan() {
        // A fresh list is made so a rescan never adds to an earlier result.
        localPacks = new ArrayList<>();
        File packsRoot = FMLPaths.GAMEDIR.get().resolve("saros_road_blocks_mod").resolve("packs").toFile();
        if (!packsRoot.exists()) {
            //noinspection ResultOfMethodCallIgnored
            packsRoot.mkdirs();
        }

        // Auto-generate default example pack if the directory is empty
        File[] existing = packsRoot.listFiles();
        // Checks for any entry, files included, so a lone stray file stops the example pack from
        // being made.
        if (existing == null || existing.length == 0) {
            generateExamplePack(packsRoot);
        }

        // Listed again after generation so the new example_pack folder is picked up in the same
        // scan.
        File[] packDirs = packsRoot.listFiles(File::isDirectory);
        if (packDirs == null) return;

        for (File dir : packDirs) {
            File packJson = new File(dir, "pack.json");
            // Folders without pack.json are skipped without any warning.
            if (!packJson.exists()) continue;
            try (Reader r = new InputStreamReader(new FileInputStream(packJson), StandardCharsets.UTF_8)) {
                PackDefinition pd = GSON.fromJson(r, PackDefinition.class);
                // Packs with no id are dropped, since lookup and server matching go by id.
                if (pd != null && pd.id != null && !pd.id.isEmpty()) {
                    // folder is set only here; packs parsed from the server get it only by
                    // matching a local id.
                    pd.folder = dir;   // store for texture lookup
                    localPacks.add(pd);
                }
            } catch (Exception e) {
                SarosRoadBlocksModMod.LOGGER.warn("[PackManager] Failed to load pack from {}: {}", dir.getName(), e.getMessage());
            }
        }
        SarosRoadBlocksModMod.LOGGER.info("[PackManager] Loaded {} local content pack(s)", localPacks.size());
    }

    // -------------------------------------------------------------------------
    // Example pack generator (auto-generates defaults on first run)
    // -------------------------------------------------------------------------

    /**
     * Creates the {@code example_pack/} sub-directory with a minimal {@code pack.json}
     * and two template PNGs copied from the mod JAR classpath.
     */
    private static void generateExamplePack(File packsRoot) {
        File example = new File(packsRoot, "example_pack");
        File texDir  = new File(example, "textures/example_line");
        //noinspection ResultOfMethodCallIgnored
        texDir.mkdirs();

        // Write pack.json (only if it doesn't already exist – never overwrite user data)
        File packJson = new File(example, "pack.json");
        // Written only when missing, so an edited pack.json survives a later empty-directory case.
        if (!packJson.exists()) {
            String json = """
                {
                  "id": "example_pack",
                  "name": "Example Pack",
                  "version": "1.0",
                  "author": "Example Author",
                  "lines": [
                    {
                      "id": "example_line",
                      "displayName": "Example White Stripe",
                      "textures": {
                        "top": "textures/example_line/top.png",
                        "icon": "textures/example_line/icon.png"
                      }
                    }
                  ]
                }""";
            try (Writer w = new OutputStreamWriter(new FileOutputStream(packJson), StandardCharsets.UTF_8)) {
                w.write(json);
            } catch (IOException e) {
                SarosRoadBlocksModMod.LOGGER.warn("[PackManager] Could not write example pack.json: {}", e.getMessage());
            }
        }

        // Copy template PNGs from the mod JAR resources
        extractResource("/pack_templates/example_line_top.png",  new File(texDir, "top.png"));
        // Each PNG is skipped if it already exists, so user textures are kept.
        extractResource("/pack_templates/example_line_icon.png", new File(texDir, "icon.png"));
    }

    /**
     * Copies a classpath resource to {@code dest} unless {@code dest} already exists.
     * Logs a warning and does nothing else if the source resource is absent.
     */
    private static void extractResource(String resourcePath, File dest) {
        // A file already at the destination is never overwritten.
        if (dest.exists()) return; // don't overwrite user edits
        try (InputStream in = PackManager.class.getResourceAsStream(resourcePath)) {
            if (in == null) {
                SarosRoadBlocksModMod.LOGGER.warn("[PackManager] Missing resource {}", resourcePath);
                return;
            }
            try (FileOutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            }
        } catch (IOException e) {
            SarosRoadBlocksModMod.LOGGER.warn("[PackManager] Could not extract {}: {}", resourcePath, e.getMessage());
        }
    }

    // -------------------------------------------------------------------------
    // Queries
    // -------------------------------------------------------------------------

    /** Returns the active pack list: server-provided packs if present, otherwise locally loaded ones. */
    public static List<PackDefinition> getPacks() {
        // Once a server list is set, local packs are hidden from every lookup until
        // clearServerPacks or a null parse.
        return (serverPacks != null) ? serverPacks : localPacks;
    }

    public static List<PackDefinition> getLocalPacks() {
        return localPacks;
    }

    /** Find a {@link PackDefinition} by id in the currently active list. */
    public static PackDefinition findPack(String packId) {
        for (PackDefinition pd : getPacks()) {
            // Calls equals on packId, so a null id throws; packs with a null id never match.
            if (packId.equals(pd.id)) return pd;
        }
        return null;
    }

    /** Find a {@link LineDefinition} by pack id + line id in the currently active list. */
    public static LineDefinition findLine(String packId, String lineId) {
        PackDefinition pd = findPack(packId);
        if (pd == null) return null;
        // A pack whose pack.json had no "lines" leaves this null and the loop throws.
        for (LineDefinition ld : pd.lines) {
            if (lineId.equals(ld.id)) return ld;
        }
        return null;
    }

    // -------------------------------------------------------------------------
    // Server sync helpers
    // -------------------------------------------------------------------------

    /** Serializes locally loaded packs to a JSON string for network sync. */
    public static String serializePacks() {
        // Includes the folder field unless PackDefinition excludes it from Gson.
        return GSON.toJson(localPacks);
    }

    /** Called by {@code PackSyncMessage} when the server sends its pack list (client only). */
    public static void setServerPacks(String json) {
        try {
            // The anonymous TypeToken subclass keeps the generic element type so Gson builds
            // PackDefinition objects rather than maps.
            Type listType = new TypeToken<List<PackDefinition>>(){}.getType();
            List<PackDefinition> received = GSON.fromJson(json, listType);
            // Gson returns null for a null or empty JSON string, which falls back to local packs.
            if (received == null) {
                serverPacks = null;
                return;
            }
            // Try to re-attach local folders so textures can still be loaded
            for (PackDefinition serverPack : received) {
                // Only the first local pack with the same id lends its folder; unmatched server
                // packs keep no folder.
                for (PackDefinition localPack : localPacks) {
                    // Local ids are non-null from scan, but a server pack with a null id simply
                    // finds no match here.
                    if (localPack.id.equals(serverPack.id)) {
                        serverPack.folder = localPack.folder;
                        break;
                    }
                }
            }
            serverPacks = received;
            SarosRoadBlocksModMod.LOGGER.info("[PackManager] Received {} pack(s) from server",
                    received.size());
        } catch (Exception e) {
            SarosRoadBlocksModMod.LOGGER.warn("[PackManager] Failed to parse server packs: {}", e.getMessage());
            // A parse error also returns to the local list instead of keeping an older server
            // list.
            serverPacks = null;
        }
    }

    /** Clear the server-provided pack list so the client falls back to local packs. */
    public static void clearServerPacks() {
        serverPacks = null;
    }
}
