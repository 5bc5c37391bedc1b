/*
 * Checks content packs against the running test host: the scan of the packs folder, the sync of
 * the server's pack list at login, choosing a pack line with a brush, and loading pack PNGs as
 * textures. PackManager holds static state that every test shares: a local list built by scan()
 * and a server list that replaces it after a sync. start() clears the server list, and
 * restoreExamplePack() rebuilds the local list from an empty folder, so edits made in one test do
 * not reach the next. A SelectPackLinePayload sent from the client writes a pack line id into the
 * held brush, and DynamicTextureUtil caches a texture per file until the file changes.
 */
package de.zaltatia.sarosroadblocksmod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.zaltatia.sarosroadblocksmod.client.gui.GUIScreen;
import de.zaltatia.sarosroadblocksmod.client.util.DynamicTextureUtil;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlocks;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModDataComponents;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModItems;
import de.zaltatia.sarosroadblocksmod.network.PackSyncPayload;
import de.zaltatia.sarosroadblocksmod.network.SelectPackLinePayload;
import de.zaltatia.sarosroadblocksmod.packs.PackDefinition;
import de.zaltatia.sarosroadblocksmod.packs.PackManager;
import de.zaltatia.sarosroadblocksmod.world.inventory.GUIMenu;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.network.PacketDistributor;

/** Content packs: the scan of the packs folder, the sync at login, choosing a pack line, pack textures. */
class ContentPacksTest {
    /**
     * Folder that PackManager.scan() reads, one pack per subfolder; the cleanup deletes all of it.
     */
    private static final Path PACKS = TestHost.GAME_DIR.resolve("saros_road_blocks_mod/packs");
    /**
     * scan() writes this folder from the bundled templates whenever the packs folder is empty, as
     * the first test shows.
     */
    private static final Path EXAMPLE = PACKS.resolve("example_pack");

    /**
     * JUnit makes a fresh directory for each test, so texture files never clash between tests.
     */
    @TempDir
    Path tmp;

    @BeforeEach
    void start() throws Exception {
        TestHost.boot();
        // A list synced in an earlier test would otherwise stay in place of the local list and
        // change what findPack returns.
        PackManager.clearServerPacks();
    }

    @AfterEach
    void restoreExamplePack() throws Exception {
        // Deleting the folder and then scanning brings back a clean example pack, because an empty
        // folder gets the templates written again.
        TestHost.deleteTree(PACKS);
        PackManager.scan();
        PackManager.clearServerPacks();
        // Closes any GUIScreen that a test left open, so a later test that expects a null screen
        // starts clean.
        Minecraft.getInstance().setScreen(null);
    }

    // ---- 1. scanning ----

    @Test
    void emptyPacksFolderGetsTheExamplePack() throws Exception {
        TestHost.deleteTree(PACKS);
        PackManager.scan();

        // The written files must match the bundled template resources byte for byte.
        assertArrayEquals(resource("/pack_templates/example_line_top.png"), Files.readAllBytes(EXAMPLE.resolve("textures/example_line/top.png")));
        assertArrayEquals(resource("/pack_templates/example_line_icon.png"), Files.readAllBytes(EXAMPLE.resolve("textures/example_line/icon.png")));
        assertTrue(Files.readString(EXAMPLE.resolve("pack.json")).contains("\"example_line\""));
        // get(0) runs before the size check, so an empty list throws here instead of failing the
        // assertion.
        PackDefinition pack = PackManager.getLocalPacks().get(0);
        assertEquals(1, PackManager.getLocalPacks().size());
        assertEquals("Example Pack", pack.name);
        assertEquals(EXAMPLE.toFile(), pack.folder);
        // Texture paths in pack.json are relative to the pack folder.
        assertEquals("textures/example_line/top.png", PackManager.findLine("example_pack", "example_line").textures.get("top"));
    }

    @Test
    void scanKeepsEditsSkipsBadFoldersAndFindsById() throws Exception {
        // Rewriting the example pack.json shows that scan keeps an existing file instead of
        // copying the template over it.
        Files.writeString(EXAMPLE.resolve("pack.json"), "{\"id\":\"example_pack\",\"name\":\"Edited\",\"lines\":[]}");
        // The cases are a folder with no pack.json, a pack with no id, malformed JSON, and a valid
        // pack with two lines; only example_pack and second are loaded.
        Files.createDirectories(PACKS.resolve("no_json"));
        Files.writeString(PACKS.resolve("no_json/readme.txt"), "nothing");
        writePack("no_id", "{\"name\":\"Nameless\",\"lines\":[{\"id\":\"l\"}]}");
        writePack("broken_pack", "{\"id\":\"broken_pack\", oops");
        writePack("second", "{\"id\":\"second\",\"lines\":[{\"id\":\"l1\"},{\"id\":\"l2\",\"displayName\":\"Two\"}]}");
        PackManager.scan();

        Set<String> ids = PackManager.getLocalPacks().stream().map(p -> p.id).collect(Collectors.toSet());
        assertEquals(Set.of("example_pack", "second"), ids);
        // The folder name of the broken pack is in the log, and the loaded count of 2 leaves out
        // all three bad folders.
        assertTrue(TestHost.logged("[PackManager] Failed to load pack from broken_pack:"));
        assertTrue(TestHost.logged("Loaded 2 local content pack(s)"));
        assertEquals("Edited", PackManager.findPack("example_pack").name);
        assertEquals(PACKS.resolve("second").toFile(), PackManager.findPack("second").folder);
        assertEquals("Two", PackManager.findLine("second", "l2").displayName);
        assertNull(PackManager.findPack("nope"));
        assertNull(PackManager.findLine("second", "nope"));
        assertNull(PackManager.findLine("nope", "l1"));
        // scan does not create pack.json in a folder that lacks one.
        assertFalse(Files.exists(PACKS.resolve("no_json/pack.json")));

        // A second scan replaces the list rather than adding to it, so the size stays 2.
        PackManager.scan();
        assertEquals(2, PackManager.getLocalPacks().size());
    }

    // ---- 2. sync at login ----

    @Test
    void loginSendsTheServersPacksToTheClient() throws Exception {
        // Joining makes the server send its local packs; the log line carries the count and the
        // player name.
        TestHost.join("packSyncer");

        assertTrue(TestHost.logged("[PackSync] Sent 1 pack(s) to packSyncer"));
        List<PackDefinition> packs = PackManager.getPacks();
        // The synced list and its pack are new objects, yet the folder still resolves to the local
        // example folder.
        assertNotSame(PackManager.getLocalPacks(), packs);
        assertEquals(1, packs.size());
        assertNotSame(PackManager.getLocalPacks().get(0), packs.get(0));
        assertEquals("Example Pack", packs.get(0).name);
        assertEquals("example_line", packs.get(0).lines.get(0).id);
        assertEquals(EXAMPLE.toFile(), packs.get(0).folder);
    }

    @Test
    void serverListReplacesTheLocalOneUntilItCannotBeParsedOrIsCleared() throws Exception {
        LocalPlayer player = TestHost.join("packSyncRules");
        String serverJson = "[{\"id\":\"example_pack\",\"name\":\"Server\"},{\"id\":\"remote\",\"lines\":[{\"id\":\"r1\"}]}]";
        sync(player, serverJson);
        assertEquals("Server", PackManager.findPack("example_pack").name);
        // A server pack whose id matches a local pack gets the local folder; an id with no local
        // folder gets null.
        assertEquals(EXAMPLE.toFile(), PackManager.findPack("example_pack").folder);
        assertNull(PackManager.findPack("remote").folder);
        assertNotNull(PackManager.findLine("remote", "r1"));
        // A name of 40000 characters passes through the payload unchanged.
        sync(player, "[{\"id\":\"long\",\"name\":\"" + "n".repeat(40000) + "\"}]");
        assertEquals(40000, PackManager.findPack("long").name.length());

        // The parse error is logged with the JSON path of the bad token, and getPacks falls back
        // to the local list itself.
        sync(player, "[{\"id\":\"x\", oops_sync");
        assertTrue(TestHost.logged("[PackManager] Failed to parse server packs: ") && TestHost.logged("$[0].oops_sync"));
        assertSame(PackManager.getLocalPacks(), PackManager.getPacks());
        assertNull(PackManager.findPack("remote"));

        sync(player, serverJson);
        // An empty string also drops the server list.
        sync(player, "");
        assertSame(PackManager.getLocalPacks(), PackManager.getPacks());

        sync(player, serverJson);
        // The server list of the previous line is gone, so the local name shows again.
        PackManager.clearServerPacks();
        assertSame(PackManager.getLocalPacks(), PackManager.getPacks());
        assertEquals("Example Pack", PackManager.findPack("example_pack").name);
    }

    // ---- 3. choosing a pack line ----

    @Test
    void choosingAPackLineSetsTheBrushAndClosesTheMenu() throws Exception {
        LocalPlayer player = TestHost.join("lineChooser");
        openBrushScreen(player);

        // The assertions below expect the server to have handled the payload when this call
        // returns.
        ClientPacketDistributor.sendToServer(new SelectPackLinePayload("example_pack", "example_line"));

        ItemStack brush = player.serverPlayer.getMainHandItem();
        // The MODI value has the form "pack:<packId>/<lineId>".
        assertEquals("pack:example_pack/example_line", brush.get(SarosRoadBlocksModModDataComponents.MODI.get()));
        assertEquals(List.of(1), brush.get(DataComponents.CUSTOM_MODEL_DATA).colors());
        assertEquals("pack:example_pack/example_line", player.getMainHandItem().get(SarosRoadBlocksModModDataComponents.MODI.get()));
        // Both the server menu and the client screen are closed.
        assertNull(player.serverPlayer.containerMenu);
        assertNull(Minecraft.getInstance().screen);
    }

    @Test
    void badIdsOrNoBrushChangeNothing() throws Exception {
        LocalPlayer player = TestHost.join("lineRules");
        openBrushScreen(player);
        // 65 characters, one more than the 64-character id that is accepted further down.
        String long65 = "a".repeat(65);
        // Each pair breaks one rule: a slash in the pack id, an empty line id, a pack id that is
        // too long, a line id that is too long, and a space in the line id.
        String[][] bad = {{"a/b", "example_line"}, {"example_pack", ""}, {long65, "l"}, {"p", long65}, {"p", "b c"}};
        for (String[] ids : bad) {
            ClientPacketDistributor.sendToServer(new SelectPackLinePayload(ids[0], ids[1]));
            // The second argument names the failing pair in the report.
            assertTrue(TestHost.logged("[PackNet] Invalid id from lineRules: '" + ids[0] + "/" + ids[1] + "'"), ids[0] + "/" + ids[1]);
            assertNull(player.serverPlayer.getMainHandItem().get(SarosRoadBlocksModModDataComponents.MODI.get()));
            assertNull(player.serverPlayer.getMainHandItem().get(DataComponents.CUSTOM_MODEL_DATA));
        }
        // A rejected id leaves the brush screen open.
        assertInstanceOf(GUIScreen.class, Minecraft.getInstance().screen);

        // Valid ids change nothing when the held item is not a brush, and the menu stays open.
        TestHost.hold(player, SarosRoadBlocksModModItems.HAMMER.get(), 1);
        ClientPacketDistributor.sendToServer(new SelectPackLinePayload("example_pack", "example_line"));
        assertNull(player.serverPlayer.getMainHandItem().get(SarosRoadBlocksModModDataComponents.MODI.get()));
        assertInstanceOf(GUIMenu.class, player.serverPlayer.containerMenu);
        assertInstanceOf(GUIScreen.class, Minecraft.getInstance().screen);

        // 6 × 10 + 4 = 64 characters of upper and lower case letters, digits, underscore and
        // hyphen, all accepted.
        String long64 = "Az09_-".repeat(10) + "abcd";
        List<Item> brushes = List.of(SarosRoadBlocksModModItems.BRUSH.get(), SarosRoadBlocksModModItems.BRUSH_FULL.get(),
                SarosRoadBlocksModModItems.BRUSH_GRADE.get(), SarosRoadBlocksModModItems.BRUSH_ECKE.get(),
                SarosRoadBlocksModModItems.BRUSH_GRAD_ECK.get());
        // Each of the five brush items takes the pack line and gets custom model data colors [1].
        for (Item item : brushes) {
            TestHost.hold(player, item, 1);
            ClientPacketDistributor.sendToServer(new SelectPackLinePayload(long64, "line-2"));
            ItemStack held = player.serverPlayer.getMainHandItem();
            assertEquals("pack:" + long64 + "/line-2", held.get(SarosRoadBlocksModModDataComponents.MODI.get()), item.toString());
            assertEquals(List.of(1), held.get(DataComponents.CUSTOM_MODEL_DATA).colors());
        }
        // The first accepted choice closed the screen that stayed open through the rejected ids.
        assertNull(Minecraft.getInstance().screen);
    }

    // ---- 4. pack textures ----

    @Test
    void pngBecomesADynamicTextureCachedUntilTheFileChanges() throws Exception {
        // A 2×2 PNG, opaque red.
        File file = tmp.resolve("top.png").toFile();
        writePng(file, 2, 0xFFFF0000);

        Identifier id = DynamicTextureUtil.getTexture(file);
        assertEquals("saros_road_blocks_mod", id.getNamespace());
        // Each texture is registered under the mod namespace as packs/dyn_ followed by a number.
        assertTrue(id.getPath().matches("packs/dyn_\\d+"), id.toString());
        assertEquals(0xFFFF0000, Minecraft.getInstance().getTextureManager().getTexture(id).getPixels().getPixel(1, 1));
        // An unchanged file gives back the very same Identifier object from the cache.
        assertSame(id, DynamicTextureUtil.getTexture(file));

        // Rewriting the file as a 4×4 green image must yield a new texture under a new id.
        writePng(file, 4, 0xFF00FF00);
        Identifier changed = DynamicTextureUtil.getTexture(file);
        assertNotEquals(id, changed);
        assertEquals(4, Minecraft.getInstance().getTextureManager().getTexture(changed).getPixels().getWidth());
    }

    @Test
    void unreadableFileIsNotReadAgainUntilItChanges() throws Exception {
        // A missing file and a null file both return null.
        assertNull(DynamicTextureUtil.getTexture(tmp.resolve("missing.png").toFile()));
        assertNull(DynamicTextureUtil.getTexture(null));

        File file = tmp.resolve("unreadable_pack_texture.png").toFile();
        writePng(file, 2, 0xFF0000FF);
        byte[] png = Files.readAllBytes(file.toPath());
        long time = file.lastModified();
        // Zero bytes of the same length with the old timestamp give a file that looks unchanged
        // but cannot be decoded.
        Files.write(file.toPath(), new byte[png.length]);
        assertTrue(file.setLastModified(time));
        assertNull(DynamicTextureUtil.getTexture(file));
        assertTrue(TestHost.logged("[DynTex] Failed to load unreadable_pack_texture.png"));

        // Valid bytes with the same timestamp still return null, so the failed file is not read
        // again.
        Files.write(file.toPath(), png);
        assertTrue(file.setLastModified(time));
        assertNull(DynamicTextureUtil.getTexture(file));

        // Moving the timestamp forward makes the file count as changed, so it is decoded again.
        assertTrue(file.setLastModified(time + 10_000));
        Identifier id = DynamicTextureUtil.getTexture(file);
        assertEquals(0xFF0000FF, Minecraft.getInstance().getTextureManager().getTexture(id).getPixels().getPixel(0, 0));
    }

    // ---- helpers ----

    private static void writePack(String folder, String json) throws Exception {
        Files.createDirectories(PACKS.resolve(folder));
        Files.writeString(PACKS.resolve(folder).resolve("pack.json"), json);
    }

    private static byte[] resource(String path) throws Exception {
        // getResourceAsStream returns null for a missing resource, and readAllBytes would then
        // throw NullPointerException.
        try (InputStream in = ContentPacksTest.class.getResourceAsStream(path)) {
            return in.readAllBytes();
        }
    }

    private static void sync(LocalPlayer player, String json) {
        // Sent from the server side to the client of this player, the way a login sync travels.
        PacketDistributor.sendToPlayer(player.serverPlayer, new PackSyncPayload(json));
    }

    private static void openBrushScreen(LocalPlayer player) {
        // Asphalt at (0, 64, 2) gives the brush a block to click.
        BlockPos pos = new BlockPos(0, 64, 2);
        TestHost.level(player).setBlock(pos, SarosRoadBlocksModModBlocks.ASPHALT.get().defaultBlockState(), 3);
        TestHost.hold(player, SarosRoadBlocksModModItems.BRUSH.get(), 1);
        // Sneak-using a brush on the top face of the asphalt opens the menu on the server and
        // GUIScreen on the client, as the asserts below check.
        player.setShiftKeyDown(true);
        Minecraft.getInstance().useItemOn(pos, Direction.UP);
        assertInstanceOf(GUIScreen.class, Minecraft.getInstance().screen);
        assertInstanceOf(GUIMenu.class, player.serverPlayer.containerMenu);
    }

    private static void writePng(File file, int size, int argb) throws Exception {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        // Every pixel gets the same ARGB value, so any sampled pixel can be checked.
        for (int x = 0; x < size; x++)
            for (int y = 0; y < size; y++) image.setRGB(x, y, argb);
        ImageIO.write(image, "png", file);
    }
}
