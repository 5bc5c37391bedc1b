/*
 * Maps short road texture ids to texture identifiers and reads or writes the texture id stored on
 * road block entities. A lazily created singleton holds two maps: a fixed id-to-path table filled
 * by its constructor, and per-folder face texture sets that reload rebuilds from a resource scan.
 * The static helpers work on block entities directly and fall back to "default" for anything that
 * is not a RoadBlockEntity. Face lookups depend on reload having run; before that they return
 * null.
 */
package de.zaltatia.sarosroadblocksmod.util;

import de.zaltatia.sarosroadblocksmod.block.entity.RoadBlockEntity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class RoadTextureManager {
    private static RoadTextureManager instance;
    /**
     * Id to identifier in the saros_road_blocks_mod namespace; entries are only added or
     * overwritten, never removed.
     */
    private final Map<String, Identifier> textureMap = new HashMap<>();
    /**
     * Folder name under textures/block/lines to its face textures; empty until reload runs and
     * cleared at the start of each reload.
     */
    private final Map<String, TextureSet> dynamicSets = new HashMap<>();

    private RoadTextureManager() {
        registerDefaultTextures();
    }

    /**
     * The first call runs the constructor, which registers the default table.
     */
    public static RoadTextureManager getInstance() {
        if (instance == null) {
            instance = new RoadTextureManager();
        }
        return instance;
    }

    /**
     * Other block entity types are ignored; setChanged marks the entity for saving but sends no
     * block update to clients, unlike setTextureForBlock.
     */
    public static void setTextureForBlockEntity(BlockEntity blockEntity, String textureId) {
        if (blockEntity instanceof RoadBlockEntity roadBlockEntity) {
            roadBlockEntity.setTextureId(textureId);
            blockEntity.setChanged();
        }
    }

    /**
     * Also returns "default" for null, because instanceof is false for null.
     */
    public static String getTextureFromBlockEntity(BlockEntity blockEntity) {
        if (blockEntity instanceof RoadBlockEntity roadBlockEntity) {
            return roadBlockEntity.getTextureId();
        }
        return "default";
    }

    public static void setTextureForBlock(Level level, BlockPos pos, String textureId) {
        // On the client nothing happens, so changes are made on the server and reach clients
        // through the block update below.
        if (level.isClientSide()) return;

        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof RoadBlockEntity roadBlockEntity) {
            roadBlockEntity.setTextureId(textureId);
            blockEntity.setChanged();
            // The block state itself does not change, so the same state is passed as old and new;
            // only block entity data changed.
            BlockState state = level.getBlockState(pos);
            // UPDATE_ALL notifies neighbours and sends the change to clients so the new texture
            // renders.
            level.sendBlockUpdated(pos, state, state, Block.UPDATE_ALL);
        }
    }

    /**
     * Unlike the setter this runs on either side.
     */
    public static String getTextureForBlock(Level level, BlockPos pos) {
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (blockEntity instanceof RoadBlockEntity) {
            return getTextureFromBlockEntity(blockEntity);
        }
        return "default";
    }

    private void registerDefaultTextures() {
        // "default" must stay registered because getTexture falls back to it; "straight", for
        // example, resolves to saros_road_blocks_mod:block/road_block_linie.
        registerTexture("default", "block/road_block_fine");
        registerTexture("straight", "block/road_block_linie");
        registerTexture("corner", "block/road_block_linie_ecke");
        registerTexture("cross", "block/road_block_kreuzung");
        registerTexture("two", "block/two");
        registerTexture("tt", "block/tt");
        registerTexture("tf", "block/tf");
        registerTexture("ts", "block/ts");
        registerTexture("tse", "block/tse");
        registerTexture("te", "block/te");
        registerTexture("nt", "block/nt");
        registerTexture("thirty", "block/thirty");
        registerTexture("ohae", "block/ohae");
        registerTexture("ohat", "block/ohat");
        registerTexture("tta", "block/tta");
        registerTexture("tts", "block/tts");
        registerTexture("ttd", "block/ttd");
        registerTexture("ttf", "block/ttf");
        registerTexture("ttg", "block/ttg");
        registerTexture("tth", "block/tth");
        registerTexture("ttj", "block/ttj");
        registerTexture("ttk", "block/ttk");
        registerTexture("corner_straight", "block/corner_straight");
    }

    public void registerTexture(String id, String texturePath) {
        // Registering an existing id again replaces its earlier path.
        textureMap.put(id, Identifier.fromNamespaceAndPath("saros_road_blocks_mod", texturePath));
    }

    public Identifier getTexture(String id) {
        // Because "default" is registered in the constructor, the result is never null;
        // getTexture("missing") yields saros_road_blocks_mod:block/road_block_fine.
        return textureMap.getOrDefault(id, textureMap.get("default"));
    }

    // === Dynamische Texturen: scannen & Face-Varianten unterstützen ===
    public enum Face {
        /**
         * SIDE is the fallback for the four compass faces in getFaceTexture.
         */
        TOP, SIDE, NORTH, SOUTH, EAST, WEST
    }

    /**
     * Fields hold full resource file paths including the textures/ prefix and .png suffix; every
     * field except top is null when its file is absent.
     */
    public static class TextureSet {
        public Identifier top;
        public Identifier side;
        public Identifier north;
        public Identifier south;
        public Identifier east;
        public Identifier west;
    }

    public void reload(ResourceManager resourceManager) {
        dynamicSets.clear();
        String basePath = "textures/block/lines";
        // Only top.png files pass the filter, so a folder without one produces no set.
        Map<Identifier, Resource> resources = resourceManager.listResources(basePath, rl -> rl.getPath().endsWith("/top.png"));
        for (var entry : resources.entrySet()) {
            Identifier topLoc = entry.getKey();
            String path = topLoc.getPath(); // z.B. textures/block/lines/two/top.png
            // parse ID aus Verzeichnis vor /top.png
            int idx = path.lastIndexOf('/');
            if (idx <= 0) continue;
            String dir = path.substring(0, idx); // textures/block/lines/two
            // Only the last folder name becomes the id, so textures/block/lines/a/b/top.png gives
            // "b", and same-named folders in different namespaces or depths overwrite each other.
            int idx2 = dir.lastIndexOf('/');
            if (idx2 <= 0) continue;
            String id = dir.substring(idx2 + 1); // two

            TextureSet set = new TextureSet();
            // Rebuilt from dir, this equals topLoc itself.
            set.top = Identifier.fromNamespaceAndPath(topLoc.getNamespace(), dir + "/top.png");
            // Missing face files leave null here, which getFaceTexture covers with side.
            set.side = tryFace(resourceManager, topLoc.getNamespace(), dir + "/side.png");
            set.north = tryFace(resourceManager, topLoc.getNamespace(), dir + "/north.png");
            set.south = tryFace(resourceManager, topLoc.getNamespace(), dir + "/south.png");
            set.east = tryFace(resourceManager, topLoc.getNamespace(), dir + "/east.png");
            set.west = tryFace(resourceManager, topLoc.getNamespace(), dir + "/west.png");

            dynamicSets.put(id, set);
        }
    }

    private Identifier tryFace(ResourceManager rm, String ns, String path) {
        Identifier loc = Identifier.fromNamespaceAndPath(ns, path);
        // Present only when some loaded pack supplies the file.
        return rm.getResource(loc).isPresent() ? loc : null;
    }

    public Set<String> getDynamicTextureIds() {
        // A read-only view backed by the map, so it reflects later reloads.
        return Collections.unmodifiableSet(dynamicSets.keySet());
    }

    public TextureSet getTextureSet(String id) {
        // Null for unknown ids or before the first reload.
        return dynamicSets.get(id);
    }

    public Identifier getFaceTexture(String id, Face face) {
        TextureSet set = dynamicSets.get(id);
        if (set == null) return null;
        // With only top and side present, NORTH returns side; if side is missing too, NORTH
        // returns null, and SIDE never falls back to top.
        return switch (face) {
            case TOP -> set.top;
            case SIDE -> set.side;
            case NORTH -> set.north != null ? set.north : set.side;
            case SOUTH -> set.south != null ? set.south : set.side;
            case EAST -> set.east != null ? set.east : set.side;
            case WEST -> set.west != null ? set.west : set.side;
        };
    }
}
