/*
 * End-to-end tests of the brush and the items around it, run in a test game where a client player
 * joins a server level. Each test places asphalt at POS, gives the player a brush and then drives
 * it the way a player would: a sneaking click opens the screen, a button click or a direct
 * GUIButtonPayload sets the mode, and a plain click paints. Block state, texture, sounds, messages
 * and menus are then checked on both sides. Further tests cover the older brush items turning into
 * the plain brush, the creative tab, the JSON and TOML configs, and NbtUtil.
 */
package de.zaltatia.sarosroadblocksmod;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import de.zaltatia.sarosroadblocksmod.block.AsphaltBlock;
import de.zaltatia.sarosroadblocksmod.client.gui.GUIScreen;
import de.zaltatia.sarosroadblocksmod.client.gui.components.LegacyImageButton;
import de.zaltatia.sarosroadblocksmod.config.ModConfigs;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlocks;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModDataComponents;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModItems;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModTabs;
import de.zaltatia.sarosroadblocksmod.network.NetworkSetup;
import de.zaltatia.sarosroadblocksmod.procedures.LoadConfigProcedure;
import de.zaltatia.sarosroadblocksmod.util.NbtUtil;
import de.zaltatia.sarosroadblocksmod.util.RoadTextureManager;
import de.zaltatia.sarosroadblocksmod.world.inventory.GUIMenu;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

/** The brush, its screen, the older brush items, the creative tab, the config and NbtUtil. */
class BrushTest {
    /**
     * The single asphalt block that most tests paint; send() sends the same coordinates.
     */
    private static final BlockPos POS = new BlockPos(5, 64, 5);
    /**
     * The JSON settings file that LoadConfigProcedure writes and the brush reads; the config test
     * restores it in finally.
     */
    private static final Path JSON = TestHost.GAME_DIR.resolve("config/saro\u00b4s_road_blocks_mod.json");
    /**
     * The common TOML that NeoForge writes for ModConfigs.SPEC; the debug test edits and reloads
     * it.
     */
    private static final Path TOML = TestHost.GAME_DIR.resolve("config/saros_road_blocks_mod-common.toml");
    /** The screen's grid ids in their order, each with the mode its button gives the brush. */
    private static final String[][] GRID = {
            {"road_block_linie", "straight"}, {"road_block_linie1", "corner"}, {"d", "corner_straight"},
            {"road_block_linie_cross", "cross"}, {"23", "tt"}, {"ecke_white", "ecke_white"}, {"24", "tf"},
            {"26", "ts"}, {"27", "tse"}, {"28", "te"}, {"29", "nt"}, {"30", "thirty"}, {"108", "ohae"},
            {"110", "ohat"}, {"2", "two"}, {"tt0", "tta"}, {"tt1", "tts"}, {"tt2", "ttd"}, {"tt3", "ttf"},
            {"tt4", "ttg"}, {"tt5", "tth"}, {"tt6", "ttj"}, {"tt7", "ttk"}, {"arrow", "arrow"},
            {"road_block_linie_ecke_yellow", "road_block_linie_ecke_yellow"},
            {"road_block_linie_grad_eck_yellow", "road_block_linie_grad_eck_yellow"},
            {"road_block_linie_grad_eck", "road_block_linie_grad_eck"},
            {"road_block_linie_cross_yellow", "road_block_linie_cross_yellow"},
            {"road_block_linie_yellow", "road_block_linie_yellow"}};

    private final Minecraft mc = Minecraft.getInstance();

    /**
     * A yaw of 270 makes the player look east, which is why paint tests expect the painted facing
     * to be EAST.
     */
    private static LocalPlayer joinWithBrushOnAsphalt(String name) throws Exception {
        LocalPlayer player = TestHost.join(name);
        TestHost.level(player).setBlock(POS, SarosRoadBlocksModModBlocks.ASPHALT.get().defaultBlockState(), 3);
        TestHost.hold(player, SarosRoadBlocksModModItems.BRUSH.get(), 1);
        player.setYRot(270);
        return player;
    }

    /**
     * Sneaking is set only for this click and cleared afterwards, so later uses of the brush paint
     * instead of opening the screen again.
     */
    private GUIScreen open(LocalPlayer player) {
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, mc.useItemOn(POS, Direction.UP));
        player.setShiftKeyDown(false);
        // Fails the test unless the click left the brush screen open on the client.
        return assertInstanceOf(GUIScreen.class, mc.screen);
    }

    private static AbstractWidget widget(GUIScreen screen, String key) {
        // The screen stores its widgets in the shared guistate map under "button:" plus the key,
        // and the check that follows makes sure the stored widget belongs to this screen, not to
        // an earlier one.
        AbstractWidget w = (AbstractWidget) GUIMenu.guistate.get("button:" + key);
        assertTrue(screen.children().contains(w), key);
        return w;
    }

    private static void click(GUIScreen screen, String key) {
        AbstractWidget w = widget(screen, key);
        // Clicks one pixel inside the widget's top left corner with the left mouse button.
        assertTrue(screen.mouseClicked(w.getX() + 1, w.getY() + 1, 0));
    }

    private static void send(int id) {
        // Goes around the screen and sends the id straight to the server, as a button would; the
        // coordinates are POS.
        ClientPacketDistributor.sendToServer(new NetworkSetup.GUIButtonPayload(id, 5, 64, 5));
    }

    private static String mode(ItemStack stack) {
        return stack.get(SarosRoadBlocksModModDataComponents.MODI.get());
    }

    /**
     * The brush keeps its model value in the colors list of CUSTOM_MODEL_DATA; a missing component
     * gives null, so tests can tell "never set" apart from an empty list.
     */
    private static List<Integer> modelData(ItemStack stack) {
        CustomModelData data = stack.get(DataComponents.CUSTOM_MODEL_DATA);
        return data == null ? null : data.colors();
    }

    /**
     * The painted variant's serialized name, which for every grid mode equals the mode string.
     */
    private static String variant(ServerLevel level) {
        return level.getBlockState(POS).getValue(AsphaltBlock.TEXTURE_VARIANT).getSerializedName();
    }

    @Test
    void sneakClickOpensTheBrushScreenWithItsGridAndControls() throws Exception {
        LocalPlayer player = joinWithBrushOnAsphalt("brush_screen");
        BlockState before = TestHost.level(player).getBlockState(POS);
        GUIScreen screen = open(player);
        // Opening the screen must not paint: the very same state object is still at POS.
        assertSame(before, TestHost.level(player).getBlockState(POS));
        GUIMenu server = assertInstanceOf(GUIMenu.class, player.serverPlayer.containerMenu);
        assertSame(player.containerMenu, screen.getMenu());
        // Both the server menu and the client menu carry the position that was clicked.
        for (GUIMenu menu : List.of(server, screen.getMenu())) assertArrayEquals(new int[] {5, 64, 5}, new int[] {menu.x, menu.y, menu.z});

        // The panel is 266 by 250 and centred in the fixed test window size.
        int left = (Minecraft.GUI_WIDTH - 266) / 2, top = (Minecraft.GUI_HEIGHT - 250) / 2;
        List<AbstractWidget> grid = screen.children().stream().filter(w -> w instanceof LegacyImageButton).toList();
        assertEquals(29, grid.size());
        for (int i = 0; i < GRID.length; i++) {
            AbstractWidget w = grid.get(i);
            assertSame(GUIMenu.guistate.get("button:grid:" + GRID[i][0]), w);
            // Cells are 32 pixels with a 38-pixel pitch: entry 7 is at column 7 % 5 = 2 and row 7
            // / 5 = 1, so at left + 84, top + 46.
            assertArrayEquals(new int[] {left + 8 + i % 5 * 38, top + 8 + i / 5 * 38, 32, 32},
                    new int[] {w.getX(), w.getY(), w.getWidth(), w.getHeight()}, GRID[i][0]);
        }
        AbstractWidget rotate = widget(screen, "button_rotate"), remove = widget(screen, "button_remove");
        // The rotate and remove buttons sit in a column to the right of the grid, 24 pixels apart.
        assertArrayEquals(new int[] {left + 202, top + 8, 56, 20}, new int[] {rotate.getX(), rotate.getY(), rotate.getWidth(), rotate.getHeight()});
        assertArrayEquals(new int[] {left + 202, top + 32, 56, 20}, new int[] {remove.getX(), remove.getY(), remove.getWidth(), remove.getHeight()});
        // Whatever is left beside the grid and the two buttons must be exactly the two scroll
        // buttons, in this order.
        List<AbstractWidget> scroll = screen.children().stream()
                .filter(w -> !(w instanceof LegacyImageButton) && w != rotate && w != remove).toList();
        assertEquals(List.of("\u25b2", "\u25bc"), scroll.stream().map(w -> w.getMessage().getString()).toList());

        // Neither the wheel nor the down button moves the first cell or changes how many grid
        // buttons there are.
        mc.scroll(-1);
        assertTrue(screen.mouseClicked(scroll.get(1).getX() + 1, scroll.get(1).getY() + 1, 0));
        AbstractWidget first = widget(screen, "grid:road_block_linie");
        assertEquals(List.of(left + 8, top + 8), List.of(first.getX(), first.getY()));
        assertEquals(29, screen.children().stream().filter(w -> w instanceof LegacyImageButton).count());

        // The frame is saved to target/brush-screen.png so a failed pixel check can be looked at.
        GuiGraphicsExtractor image = mc.renderScreen(0, 0);
        image.save(Path.of("target/brush-screen.png"));
        // The panel's two opposite corners are the opaque panel colour, and the pixel just outside
        // it is fully transparent.
        assertEquals(0xFF333333, image.getPixel(left, top));
        assertEquals(0xFF333333, image.getPixel(left + 265, top + 249));
        assertEquals(0, image.getPixel(left + 266, top + 250) >>> 24);
        // left + 43 lies in the 6-pixel gap between the first and second cell, where the
        // translucent backdrop shows.
        assertEquals(0xC0101010, image.getPixel(left + 8 + 32 + 3, top + 24));
        int cell = image.getPixel(left + 24, top + 24);
        assertEquals(0xFF, cell >>> 24);
        // The middle of the first cell is drawn fully opaque and is not that colour.
        assertNotEquals(0xFFF800F8, cell);
        // With the mouse over the first cell, the pixel just outside its top left corner turns
        // white; without hover it shows the backdrop colour, as the next line checks.
        assertEquals(0xFFFFFFFF, mc.renderScreen(left + 10, top + 10).getPixel(left + 7, top + 7));
        assertEquals(0xC0101010, image.getPixel(left + 7, top + 7));
    }

    @Test
    void screenButtonsSetTheModeOnTheServerAndCloseTheMenu() throws Exception {
        LocalPlayer player = joinWithBrushOnAsphalt("brush_choose");
        // Each case is the widget key, the mode it must set and the model value: 1 for a painting
        // mode, 0 for rotate and remove.
        String[][] cases = {{"grid:arrow", "arrow", "1"}, {"button_rotate", "rotate", "0"}, {"button_remove", "remove", "0"}};
        for (String[] c : cases) {
            click(open(player), c[0]);
            // The server stack and the client copy must agree, which shows the change was synced
            // back to the client.
            for (ItemStack stack : List.of(player.serverPlayer.getMainHandItem(), player.getMainHandItem())) {
                assertEquals(c[1], mode(stack), c[0]);
                assertEquals(List.of(Integer.parseInt(c[2])), modelData(stack), c[0]);
            }
            // A button press closes the menu on the server and the screen and menu on the client.
            assertNull(player.serverPlayer.containerMenu);
            assertNull(mc.screen);
            assertNull(player.containerMenu);
        }
    }

    @Test
    void everyGridButtonGivesAModeTheBrushPaints() throws Exception {
        LocalPlayer player = joinWithBrushOnAsphalt("brush_all_modes");
        ServerLevel level = TestHost.level(player);
        // For every grid button: choose it, paint POS, and check that the block variant and the
        // stored texture both equal the mode.
        for (String[] g : GRID) {
            click(open(player), "grid:" + g[0]);
            assertEquals(g[1], mode(player.serverPlayer.getMainHandItem()), g[0]);
            assertEquals(List.of(1), modelData(player.serverPlayer.getMainHandItem()), g[0]);
            assertNull(player.serverPlayer.containerMenu, g[0]);
            assertEquals(InteractionResult.SUCCESS, mc.useItemOn(POS, Direction.UP), g[0]);
            assertEquals(g[1], variant(level), g[0]);
            assertEquals(g[1], RoadTextureManager.getTextureForBlock(level, POS), g[0]);
        }
        // No overlay message was sent, so no grid mode was turned down as invalid.
        assertTrue(player.serverPlayer.overlayMessages.isEmpty());
    }

    @Test
    void otherItemsAndUnknownIdsChangeNothing() throws Exception {
        LocalPlayer player = joinWithBrushOnAsphalt("brush_other_item");
        GUIScreen screen = open(player);
        // With a non-brush item in hand, every id from 0 to 30 leaves the item, mode and model
        // data unset.
        for (Item other : List.of(SarosRoadBlocksModModItems.HAMMER.get(), SarosRoadBlocksModModItems.ROTATE_TOOL.get())) {
            TestHost.hold(player, other, 1);
            for (int id = 0; id <= 30; id++) send(id);
            ItemStack held = player.serverPlayer.getMainHandItem();
            assertSame(other, held.getItem());
            assertNull(mode(held));
            assertNull(modelData(held));
        }
        TestHost.hold(player, SarosRoadBlocksModModItems.BRUSH.get(), 1);
        // Out-of-range ids on a real brush are ignored too: no mode is set and, unlike real
        // choices, the menu and screen stay open.
        for (int id : new int[] {-1, 31, 1000}) send(id);
        assertNull(mode(player.serverPlayer.getMainHandItem()));
        assertNull(modelData(player.serverPlayer.getMainHandItem()));
        assertInstanceOf(GUIMenu.class, player.serverPlayer.containerMenu);
        assertSame(screen, mc.screen);
    }

    @Test
    void paintingArrowLookingEastSetsVariantFacingTextureAndSound() throws Exception {
        LocalPlayer player = joinWithBrushOnAsphalt("brush_paint");
        ServerLevel level = TestHost.level(player);
        // Id 24 sets the arrow mode; in these tests 0 is rotate, 1 remove, 2 straight and 30
        // road_block_linie_grad_eck.
        send(24);
        assertEquals(InteractionResult.SUCCESS, mc.useItemOn(POS, Direction.UP));
        BlockState state = level.getBlockState(POS);
        assertEquals(AsphaltBlock.TextureVariant.ARROW, state.getValue(AsphaltBlock.TEXTURE_VARIANT));
        // The painted block faces where the player looks: east, because of the yaw set at join.
        assertEquals(Direction.EAST, state.getValue(AsphaltBlock.FACING));
        assertEquals("arrow", RoadTextureManager.getTextureForBlock(level, POS));
        assertEquals(1, level.sounds.size());
        assertEquals("saros_road_blocks_mod:streichen", level.sounds.get(0).sound().location().toString());
        // The sound plays at the centre of the block.
        assertEquals(List.of(5.5, 64.5, 5.5), List.of(level.sounds.get(0).x(), level.sounds.get(0).y(), level.sounds.get(0).z()));

        Locale locale = Locale.getDefault();
        try {
            // Under the Turkish locale, changing the case of "i" gives a different letter, so this
            // checks that looking up the mode "straight" does not depend on the default locale.
            Locale.setDefault(Locale.forLanguageTag("tr"));
            send(2);
            mc.useItemOn(POS, Direction.UP);
            assertEquals(AsphaltBlock.TextureVariant.STRAIGHT, level.getBlockState(POS).getValue(AsphaltBlock.TEXTURE_VARIANT));
        } finally {
            Locale.setDefault(locale);
        }

        BlockPos byMachine = POS.relative(Direction.NORTH);
        level.setBlock(byMachine, SarosRoadBlocksModModBlocks.ASPHALT.get().defaultBlockState().setValue(AsphaltBlock.FACING, Direction.SOUTH), 3);
        ItemStack brush = player.serverPlayer.getMainHandItem();
        // A use built with a null player still paints, with the mode on the stack.
        assertEquals(InteractionResult.SUCCESS, brush.getItem().useOn(new UseOnContext(level, null, InteractionHand.MAIN_HAND, brush,
                BlockHitResult.onFace(byMachine, Direction.UP))));
        assertEquals(AsphaltBlock.TextureVariant.STRAIGHT, level.getBlockState(byMachine).getValue(AsphaltBlock.TEXTURE_VARIANT));
        // With no player, the painted block faces north instead of keeping its south facing.
        assertEquals(Direction.NORTH, level.getBlockState(byMachine).getValue(AsphaltBlock.FACING));
    }

    @Test
    void rotateTurnsClockwiseAndRemoveResetsTheTexture() throws Exception {
        LocalPlayer player = joinWithBrushOnAsphalt("brush_rotate_remove");
        ServerLevel level = TestHost.level(player);
        send(30);
        mc.useItemOn(POS, Direction.UP);
        send(0);
        // Painting facing east, then rotating three times, turns it clockwise: south, west, north.
        for (Direction expected : List.of(Direction.SOUTH, Direction.WEST, Direction.NORTH)) {
            assertEquals(InteractionResult.SUCCESS, mc.useItemOn(POS, Direction.UP));
            assertEquals(expected, level.getBlockState(POS).getValue(AsphaltBlock.FACING));
        }
        // Rotating keeps the painted variant.
        assertEquals("road_block_linie_grad_eck", variant(level));
        send(1);
        assertEquals(InteractionResult.SUCCESS, mc.useItemOn(POS, Direction.UP));
        assertEquals("default", variant(level));
        assertEquals("default", RoadTextureManager.getTextureForBlock(level, POS));
        // Remove resets both variant and texture to "default" but keeps the facing that rotating
        // left.
        assertEquals(Direction.NORTH, level.getBlockState(POS).getValue(AsphaltBlock.FACING));
        // Only the first paint recorded a sound; the rotations and the remove added none.
        assertEquals(1, level.sounds.size());
    }

    @Test
    void badModesOtherBlocksAndNoPermissionLeaveTheBlockAlone() throws Exception {
        LocalPlayer player = joinWithBrushOnAsphalt("brush_invalid");
        ServerLevel level = TestHost.level(player);
        BlockState asphalt = level.getBlockState(POS);
        List<net.minecraft.network.chat.Component> messages = player.serverPlayer.overlayMessages;
        // A null mode, an unknown one and a pack mode that resolves to nothing each give PASS,
        // keep the exact block state and show the invalid-mode message with the mode as its
        // argument, where null becomes an empty string.
        for (String bad : new String[] {null, "bogus", "pack:example_pack/example_line"}) {
            player.serverPlayer.getMainHandItem().set(SarosRoadBlocksModModDataComponents.MODI.get(), bad);
            assertEquals(InteractionResult.PASS, mc.useItemOn(POS, Direction.UP), bad);
            assertSame(asphalt, level.getBlockState(POS), bad);
            assertEquals("default", RoadTextureManager.getTextureForBlock(level, POS));
            assertEquals("message.saros_road_blocks_mod.brush.invalid_mode", messages.get(messages.size() - 1).getString());
            assertEquals(bad == null ? "" : bad, messages.get(messages.size() - 1).getArgs()[0]);
        }
        send(24);
        BlockPos stone = new BlockPos(6, 64, 5);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        // A valid mode on a block that is not asphalt also passes and shows its own message.
        assertEquals(InteractionResult.PASS, mc.useItemOn(stone, Direction.UP));
        assertSame(Blocks.STONE, level.getBlockState(stone).getBlock());
        assertEquals("message.saros_road_blocks_mod.brush.not_asphalt", messages.get(messages.size() - 1).getString());

        // Without build rights both a plain and a sneaking use FAIL: nothing is painted, no menu
        // opens and no sound plays.
        player.serverPlayer.getAbilities().mayBuild = false;
        assertEquals(InteractionResult.FAIL, mc.useItemOn(POS, Direction.UP));
        player.setShiftKeyDown(true);
        assertEquals(InteractionResult.FAIL, mc.useItemOn(POS, Direction.UP));
        assertNull(player.serverPlayer.containerMenu);
        assertNull(mc.screen);
        assertSame(asphalt, level.getBlockState(POS));
        assertTrue(level.sounds.isEmpty());
    }

    @Test
    void olderBrushItemsTurnIntoOnePlainBrush() throws Exception {
        LocalPlayer player = joinWithBrushOnAsphalt("brush_older");
        List<Item> older = List.of(SarosRoadBlocksModModItems.BRUSH_FULL.get(), SarosRoadBlocksModModItems.BRUSH_GRADE.get(),
                SarosRoadBlocksModModItems.BRUSH_ECKE.get(), SarosRoadBlocksModModItems.BRUSH_GRAD_ECK.get(),
                SarosRoadBlocksModModItems.ROTATE_TOOL.get(), SarosRoadBlocksModModItems.REMOVE_TOOL.get());
        // Each older item, even with a mode already on it, becomes one plain brush in the main
        // hand, with no mode, on server and client alike.
        for (Item item : older) {
            TestHost.hold(player, item, 1).set(SarosRoadBlocksModModDataComponents.MODI.get(), "arrow");
            assertEquals(InteractionResult.SUCCESS, mc.useItem(), item.toString());
            for (ItemStack stack : List.of(player.serverPlayer.getMainHandItem(), player.getMainHandItem())) {
                assertSame(SarosRoadBlocksModModItems.BRUSH.get(), stack.getItem(), item.toString());
                assertEquals(1, stack.getCount());
                assertNull(mode(stack));
            }
        }
    }

    @Test
    void creativeTabListsTheModsItemsInOrderUnderTheLogo() throws Exception {
        TestHost.boot();
        CreativeModeTab tab = SarosRoadBlocksModModTabs.SAROS_ROAD_BLOCKS_MOD.get();
        // The exact order of the tab's display items; the strings are registry paths as they
        // stand.
        assertEquals(List.of("asphalt", "brush", "hammer", "filling_tool", "crash_barrier", "crash_barrier_pole", "street_light",
                "street_light_pole", "crash_barroer_corner", "crash_barrier_corner_2", "sidewalk", "guard_rail_end",
                "guard_rail_end_2", "road_planner"),
                tab.getDisplayItems().stream().map(s -> s.getItem().toString().replace("saros_road_blocks_mod:", "")).toList());
        assertSame(SarosRoadBlocksModModItems.LOGO.get(), tab.getIconItem().getItem());
    }

    @Test
    void jsonConfigIsWrittenWhenMissingKeptOtherwiseAndReadAtEachPaint() throws Exception {
        LocalPlayer player = joinWithBrushOnAsphalt("brush_config");
        ServerLevel level = TestHost.level(player);
        send(24);
        try {
            // An existing file is left exactly as written, and "sounds": false silences the paint.
            Files.writeString(JSON, "{\"sounds\": false}");
            LoadConfigProcedure.execute();
            assertEquals("{\"sounds\": false}", Files.readString(JSON));
            assertEquals(InteractionResult.SUCCESS, mc.useItemOn(POS, Direction.UP));
            // A malformed file and then a missing file both still let the paint succeed, and no
            // sound plays through any of the three paints.
            Files.writeString(JSON, "{not json");
            assertEquals(InteractionResult.SUCCESS, mc.useItemOn(POS, Direction.UP));
            Files.delete(JSON);
            assertEquals(InteractionResult.SUCCESS, mc.useItemOn(POS, Direction.UP));
            assertTrue(level.sounds.isEmpty());
            // When the file is missing, LoadConfigProcedure writes it again with sounds on,
            // pretty-printed, and the next paint plays one sound.
            LoadConfigProcedure.execute();
            assertEquals("{\n  \"sounds\": true\n}", Files.readString(JSON));
            mc.useItemOn(POS, Direction.UP);
            assertEquals(1, level.sounds.size());
        } finally {
            // Other tests expect sounds on, so the file is restored even if an assert fails.
            Files.writeString(JSON, "{\"sounds\": true}");
        }
    }

    @Test
    void debugBrushFromTheModConfigLogsEachPaint() throws Exception {
        LocalPlayer player = joinWithBrushOnAsphalt("brush_debug");
        BlockPos pos = new BlockPos(7, 64, -3);
        TestHost.level(player).setBlock(pos, SarosRoadBlocksModModBlocks.ASPHALT.get().defaultBlockState(), 3);
        send(24);
        // The log line includes the mode and the painted block's coordinates.
        String line = "[Brush] applying modi=arrow at 7 64 -3";
        mc.useItemOn(pos, Direction.UP);
        assertFalse(TestHost.logged(line));
        String original = Files.readString(TOML);
        try {
            // Turning on debugBrush in the TOML and reloading the spec makes the next paint log
            // the line; the finally block puts the original back and reloads it, so DEBUG_BRUSH is
            // false again.
            Files.writeString(TOML, original.replace("debugBrush = false", "debugBrush = true"));
            ModConfigs.SPEC.load(TOML);
            mc.useItemOn(pos, Direction.UP);
            assertTrue(TestHost.logged(line));
        } finally {
            Files.writeString(TOML, original);
            ModConfigs.SPEC.load(TOML);
        }
        assertFalse(ModConfigs.DEBUG_BRUSH.get());
    }

    @Test
    void nbtUtilAddsToCustomDataKeepingOtherKeysAndSkipsEmptyStacks() throws Exception {
        TestHost.boot();
        ItemStack stack = new ItemStack(SarosRoadBlocksModModItems.BRUSH.get());
        NbtUtil.putInt(stack, "i", 3);
        NbtUtil.putDouble(stack, "d", 2.5);
        NbtUtil.putString(stack, "s", "x");
        NbtUtil.putBoolean(stack, "b", true);
        // A second put on the same key overwrites it and leaves the other keys in CUSTOM_DATA in
        // place.
        NbtUtil.putInt(stack, "i", 4);
        CompoundTag tag = stack.get(DataComponents.CUSTOM_DATA).copyTag();
        assertEquals(4, tag.getInt("i").orElseThrow());
        assertEquals(2.5, tag.getDouble("d").orElseThrow());
        assertEquals("x", tag.getString("s").orElseThrow());
        assertTrue(tag.getBoolean("b").orElseThrow());

        // A count of 0 makes the stack empty, and every put leaves it without CUSTOM_DATA.
        ItemStack empty = new ItemStack(SarosRoadBlocksModModItems.BRUSH.get(), 0);
        NbtUtil.putInt(empty, "i", 1);
        NbtUtil.putDouble(empty, "d", 1);
        NbtUtil.putString(empty, "s", "x");
        NbtUtil.putBoolean(empty, "b", true);
        assertFalse(empty.has(DataComponents.CUSTOM_DATA));
    }
}
