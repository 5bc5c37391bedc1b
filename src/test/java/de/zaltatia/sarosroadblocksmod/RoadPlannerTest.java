/*
 * Drives the road planner end to end through the shared client. Each test joins a fresh server as
 * its own player, holds a planner, and acts by clicking, scrolling, attacking and rendering as a
 * player would. Assertions check both sides. On the server they read the player's overlay messages
 * and the world's blocks. On the client they read the overlay, the held stack and the renderer's
 * static waypoint list, which is read by reflection. That list is static, so tests that set it
 * directly end by setting it to an empty list. The config test rewrites the common toml and
 * restores it in a finally block.
 */
package de.zaltatia.sarosroadblocksmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder;

import de.zaltatia.sarosroadblocksmod.block.AsphaltBlock;
import de.zaltatia.sarosroadblocksmod.client.render.RoadPlannerClientRender;
import de.zaltatia.sarosroadblocksmod.config.ModConfigs;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlocks;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModDataComponents;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModItems;
import de.zaltatia.sarosroadblocksmod.item.RoadPlannerItem;
import de.zaltatia.sarosroadblocksmod.network.NetworkSetup;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;

/** The road planner: waypoints, width, building, undo, removal by look and the client's markers. */
class RoadPlannerTest {
    /**
     * The one client instance; every TestHost.join connects it anew, so it always acts for the
     * player of the test running now.
     */
    private static final Minecraft MC = Minecraft.getInstance();

    /**
     * Joins a new server under the given name and puts one road planner into the selected hotbar
     * slot on the server, synced to the client.
     */
    private static LocalPlayer planner(String name) throws Exception {
        LocalPlayer p = TestHost.join(name);
        TestHost.hold(p, SarosRoadBlocksModModItems.ROAD_PLANNER.get(), 1);
        return p;
    }

    /**
     * A right-click with the held item on the top face of the block; a waypoint lands one block
     * above, so clicking 0,64,0 adds 0,65,0.
     */
    private static void click(int x, int y, int z) {
        MC.useItemOn(new BlockPos(x, y, z), Direction.UP);
    }

    /**
     * Text of the newest message, or null while there is none, so an assertion on an empty list
     * fails by showing null.
     */
    private static String last(List<Component> messages) {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }

    @SuppressWarnings("unchecked")
    private static List<BlockPos> clientWaypoints() throws Exception {
        // The field is private, so it is opened by reflection; get(null) works because the field
        // is static.
        Field f = RoadPlannerClientRender.class.getDeclaredField("clientWaypoints");
        f.setAccessible(true);
        return (List<BlockPos>) f.get(null);
    }

    /**
     * Runs /roads undo either from the server console, which has no player, or as the first player
     * in the level, and returns the command's result.
     */
    private static int undo(ServerLevel level, boolean console) {
        var server = level.getServer();
        var source = console ? server.createCommandSourceStack() : level.players().get(0).createCommandSourceStack();
        return server.getCommands().performPrefixedCommand(source, "/roads undo");
    }

    /**
     * Renders one frame and returns the lines buffer, whose recorded vertices the render test
     * inspects.
     */
    private static BufferBuilder renderMarkers() {
        MC.renderLevel();
        return (BufferBuilder) MC.renderBuffers().bufferSource().getBuffer(RenderType.lines());
    }

    @Test
    void rightClicksAddWaypointsAndASneakingClickClearsThem() throws Exception {
        LocalPlayer p = planner("rp_waypoints");
        // A solid block to click on; the waypoint lands on top of it.
        TestHost.level(p).setBlock(new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        click(0, 64, 0);
        assertEquals("Waypoint added: 0,65,0", last(p.serverPlayer.overlayMessages));
        // The client list already holds the waypoint once the click returns, so the server's sync
        // reaches the client within the call.
        assertEquals(List.of(new BlockPos(0, 65, 0)), clientWaypoints());

        // A sneaking click with the planner clears the list on the server and on the client.
        p.setShiftKeyDown(true);
        click(0, 64, 0);
        assertEquals("Cleared waypoints", last(p.serverPlayer.overlayMessages));
        assertEquals(List.of(), clientWaypoints());
    }

    @Test
    void sneakingScrollsWidenTheRoadOnClientAndServerInsteadOfMovingTheHotbar() throws Exception {
        LocalPlayer p = planner("rp_width");
        p.setShiftKeyDown(true);
        // A fresh planner starts at width 5, since the first step up shows 6.
        MC.scroll(1);
        MC.scroll(1);
        MC.scroll(1);
        assertEquals(List.of("Road Width: 6 blocks", "Road Width: 7 blocks", "Road Width: 8 blocks"),
                p.overlayMessages.stream().map(Component::getString).toList());
        // The sneaking scrolls are taken by the planner, so the hotbar selection stays at slot 0.
        assertEquals(0, p.getInventory().selected);
        assertEquals(8, RoadPlannerItem.getWidth(p.getMainHandItem()));
        assertEquals(8, RoadPlannerItem.getWidth(p.serverPlayer.getMainHandItem()));

        p.setShiftKeyDown(false);
        MC.scroll(1);
        assertEquals(3, p.overlayMessages.size());
        // Without sneaking, a scroll up from slot 0 wraps to slot 8 and shows no width message;
        // the planner left in slot 0 keeps width 8.
        assertEquals(8, p.getInventory().selected);
        assertEquals(8, RoadPlannerItem.getWidth(p.getInventory().getItem(0)));
    }

    @Test
    void widthStaysWithinItsLimitsAndIgnoresOtherInput() throws Exception {
        LocalPlayer p = planner("rp_width_rules");
        p.setShiftKeyDown(true);
        // A delta of -3 lowers the width by one step only, from 5 to 4, not by three.
        MC.scroll(-3);
        assertEquals("Road Width: 4 blocks", last(p.overlayMessages));
        // The first step goes from 4 to 3; the second stays at 3, so 3 is the floor.
        MC.scroll(-1);
        MC.scroll(-1);
        assertEquals("Road Width: 3 blocks", last(p.overlayMessages));
        assertEquals(3, RoadPlannerItem.getWidth(p.serverPlayer.getMainHandItem()));

        // The width is forced out of range on the server stack and synced; the next step up then
        // lands on 35, the ceiling.
        RoadPlannerItem.setWidth(p.serverPlayer.getMainHandItem(), 99);
        p.serverPlayer.broadcastInventory();
        MC.scroll(1);
        assertEquals("Road Width: 35 blocks", last(p.overlayMessages));
        assertEquals(35, RoadPlannerItem.getWidth(p.serverPlayer.getMainHandItem()));
        // A raw payload skips the client's stepping; the server clamps -7 up to 3.
        ClientPacketDistributor.sendToServer(new NetworkSetup.C2SSetWidthPayload(-7));
        assertEquals(3, RoadPlannerItem.getWidth(p.serverPlayer.getMainHandItem()));

        TestHost.hold(p, Blocks.STONE, 1);
        int shown = p.overlayMessages.size();
        // With stone in hand, the server ignores the payload and adds no width component to the
        // stone.
        ClientPacketDistributor.sendToServer(new NetworkSetup.C2SSetWidthPayload(9));
        assertFalse(p.serverPlayer.getMainHandItem().has(SarosRoadBlocksModModDataComponents.ROAD_WIDTH.get()));
        // Sneaking is still on, yet without a planner the scroll moves the hotbar from slot 0 to 1
        // and shows nothing.
        MC.scroll(-1);
        assertEquals(shown, p.overlayMessages.size());
        assertEquals(1, p.getInventory().selected);
    }

    @Test
    void clickingAWaypointBuildsTheRoadAndThePlayerCanUndoIt() throws Exception {
        LocalPlayer p = planner("rp_build");
        ServerLevel level = TestHost.level(p);
        level.setBlock(new BlockPos(0, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        // Stone and water lie in the road's path, to show that the build replaces them and that
        // undo brings them back.
        level.setBlock(new BlockPos(5, 64, 1), Blocks.WATER.defaultBlockState(), 3);
        p.setShiftKeyDown(true);
        // Two sneaking steps down set width 3, so the road spans z -1 to 1.
        MC.scroll(-1);
        MC.scroll(-1);
        p.setShiftKeyDown(false);
        click(0, 64, 0);
        // No block stands at 10,64,0, yet the click still adds waypoint 10,65,0 (message 1).
        click(10, 64, 0);
        // Clicking the first waypoint again builds along the plan instead of adding a waypoint.
        click(0, 64, 0);

        // 33 is 11 columns (x 0 to 10) times 3 rows (z -1 to 1); messages 0 and 1 are the two
        // waypoint additions.
        assertEquals("Built road blocks: 33", p.serverPlayer.overlayMessages.get(2).getString());
        assertEquals("Cleared waypoints", last(p.serverPlayer.overlayMessages));
        assertEquals(List.of(), clientWaypoints());
        // A road running along +x is expected to face WEST in its default variant.
        BlockState road = SarosRoadBlocksModModBlocks.ASPHALT.get().defaultBlockState().setValue(AsphaltBlock.FACING, Direction.WEST);
        for (int x = -1; x <= 11; x++)
            for (int z = -2; z <= 2; z++)
                for (int y = 63; y <= 65; y++) {
                    // Only y 64 is paved, one below the waypoints at y 65. The stone and water
                    // there are replaced, and nothing appears above, below, at x -1 or 11, or at z
                    // ±2.
                    boolean paved = y == 64 && x >= 0 && x <= 10 && Math.abs(z) <= 1;
                    assertEquals(paved ? road : Blocks.AIR.defaultBlockState(), level.getBlockState(new BlockPos(x, y, z)), x + "," + y + "," + z);
                }

        // Undo from the console returns 0 and undoes nothing, so the road is still in place.
        assertEquals(0, undo(level, true));
        assertEquals(road, level.getBlockState(new BlockPos(0, 64, 0)));

        // The player's undo returns 1 and puts back all 33 blocks: stone, water and the air at
        // 10,64,-1.
        assertEquals(1, undo(level, false));
        assertEquals("Undo restored blocks: 33", last(p.serverPlayer.overlayMessages));
        assertEquals(Blocks.STONE.defaultBlockState(), level.getBlockState(new BlockPos(0, 64, 0)));
        assertEquals(Blocks.WATER.defaultBlockState(), level.getBlockState(new BlockPos(5, 64, 1)));
        assertTrue(level.getBlockState(new BlockPos(10, 64, -1)).isAir());
    }

    @Test
    void undoLeavesBlocksChangedSinceTheBuild() throws Exception {
        LocalPlayer p = planner("rp_undo_changed");
        ServerLevel level = TestHost.level(p);
        BlockState own = SarosRoadBlocksModModBlocks.ASPHALT.get().defaultBlockState();
        // Asphalt placed before the build, one layer above the road's level, inside the road's
        // span.
        level.setBlock(new BlockPos(3, 65, 0), own, 3);
        click(0, 64, 0);
        click(6, 64, 0);
        // Clicking the last waypoint also builds.
        click(6, 64, 0);
        // At the default width of 5 this is 7 columns (x 0 to 6) times 5 rows; the block at 3,65,0
        // is not among them.
        assertEquals("Built road blocks: 35", p.serverPlayer.overlayMessages.get(2).getString());
        // A road cell is changed after the build, so undo must leave it alone.
        level.setBlock(new BlockPos(3, 64, 2), Blocks.STONE.defaultBlockState(), 3);
        undo(level, false);
        // Undo restores 34 of the 35 placed blocks, skipping the changed cell, and returns 3,64,-2
        // to air.
        assertEquals("Undo restored blocks: 34", last(p.serverPlayer.overlayMessages));
        assertEquals(Blocks.STONE.defaultBlockState(), level.getBlockState(new BlockPos(3, 64, 2)));
        assertTrue(level.getBlockState(new BlockPos(3, 64, -2)).isAir());
        assertSame(own, level.getBlockState(new BlockPos(3, 65, 0)), "asphalt the build did not place stays");
    }

    @Test
    void aRisingPlanClimbsInPartialBlocks() throws Exception {
        LocalPlayer p = planner("rp_slope");
        ServerLevel level = TestHost.level(p);
        click(0, 64, 0);
        // The second waypoint is 20,70,0, five blocks above the first, so the road has to climb.
        click(20, 69, 0);
        click(20, 69, 0);
        String built = p.serverPlayer.overlayMessages.get(2).getString();
        assertTrue(built.startsWith("Built road blocks: "), built);

        // The road starts as a full block at the first waypoint.
        assertEquals(AsphaltBlock.Variant.DEFAULT, level.getBlockState(new BlockPos(0, 64, 0)).getValue(AsphaltBlock.VARIANT));
        // 65 is the top of a full block at y 64, the start column's surface.
        double prevSurface = 65;
        BlockPos changed = null;
        for (int x = 1; x <= 19; x++) {
            List<AsphaltBlock.Variant> column = new ArrayList<>();
            double surface = 0;
            for (int y = 62; y <= 71; y++) {
                BlockState s = level.getBlockState(new BlockPos(x, y, 0));
                if (s.is(SarosRoadBlocksModModBlocks.ASPHALT.get())) {
                    column.add(s.getValue(AsphaltBlock.VARIANT));
                    // By this formula, variant ordinal n tops out (16-n)/16 above y, and ordinal 0
                    // is a full block. For example, ordinal 1 at y 66 gives 66 + 15/16 = 66.9375.
                    // The loop runs upward, so the highest asphalt in the column sets the surface.
                    surface = y + (16 - s.getValue(AsphaltBlock.VARIANT).ordinal()) / 16.0;
                    // This keeps the topmost asphalt block of column 10, which is later swapped
                    // for stone.
                    if (x == 10) changed = new BlockPos(x, y, 0);
                }
            }
            // The surface may level off but never drops between neighbouring columns.
            assertTrue(surface >= prevSurface, "road surface at column " + x + " is " + surface + ", below " + prevSurface);
            // Every column between the ends holds at least one partial-height block, so the climb
            // is made in steps smaller than a block.
            assertTrue(column.stream().anyMatch(v -> v != AsphaltBlock.Variant.DEFAULT), "column " + x + ": " + column);
            prevSurface = surface;
        }
        assertTrue(prevSurface >= 68, "climbs to " + prevSurface);

        // One placed block is changed, so undo should restore one fewer than were placed and keep
        // the stone.
        level.setBlock(changed, Blocks.STONE.defaultBlockState(), 3);
        undo(level, false);
        // The placed count is parsed from the build message; its exact value depends on how the
        // slope is laid out.
        int placed = Integer.parseInt(built.substring("Built road blocks: ".length()));
        assertEquals("Undo restored blocks: " + (placed - 1), last(p.serverPlayer.overlayMessages));
        assertEquals(Blocks.STONE.defaultBlockState(), level.getBlockState(changed));
        for (int x = 0; x <= 20; x++)
            for (int y = 62; y <= 71; y++)
                for (int z = -3; z <= 3; z++)
                    if (!changed.equals(new BlockPos(x, y, z)))
                        assertTrue(level.getBlockState(new BlockPos(x, y, z)).isAir(), "left at " + x + "," + y + "," + z);
    }

    /**
     * The stone floor gives the road ground to rest on, and the pillar below lifts the last
     * waypoint four blocks above it.
     */
    @Test
    void aRoadOverUnevenWaypointsLiesOnTheGroundNotUnderIt() throws Exception {
        LocalPlayer p = planner("rp_uneven");
        ServerLevel level = TestHost.level(p);
        for (int x = -8; x <= 44; x++)
            for (int z = -20; z <= 20; z++) level.setBlock(new BlockPos(x, 64, z), Blocks.STONE.defaultBlockState(), 3);
        // A four-block stone pillar up to y 68, so clicking its top at 28,68,0 puts the last
        // waypoint at 28,69,0.
        for (int y = 65; y <= 68; y++) level.setBlock(new BlockPos(28, y, 0), Blocks.STONE.defaultBlockState(), 3);
        p.setShiftKeyDown(true);
        // Two steps up widen the road from 5 to 7.
        MC.scroll(1);
        MC.scroll(1);
        p.setShiftKeyDown(false);
        click(0, 64, 0);
        // The middle waypoint is off the straight line between the ends, so the road bends.
        click(14, 64, 10);
        click(28, 68, 0);
        click(28, 68, 0);

        assertTrue(level.getBlockState(new BlockPos(0, 64, 0)).is(SarosRoadBlocksModModBlocks.ASPHALT.get()));
        assertTrue(level.getBlockState(new BlockPos(0, 65, 0)).isAir());
        int columns = 0;
        // Scanning from y 72 down and breaking at the first asphalt checks only the topmost road
        // block of each column and counts each column once.
        for (int x = -8; x <= 44; x++)
            for (int z = -20; z <= 20; z++)
                for (int y = 72; y >= 60; y--)
                    if (level.getBlockState(new BlockPos(x, y, z)).is(SarosRoadBlocksModModBlocks.ASPHALT.get())) {
                        // Air right above the top road block means the road lies on the ground
                        // rather than buried under it.
                        assertTrue(level.getBlockState(new BlockPos(x, y + 1, z)).isAir(), "buried at " + x + "," + y + "," + z);
                        columns++;
                        break;
                    }
        // More than 200 road columns shows the road was actually built across the plan.
        assertTrue(columns > 200, "road columns: " + columns);
    }

    @Test
    void oneWaypointBuildsNothingAndSaysSoOnlyWhenDebugging() throws Exception {
        LocalPlayer p = planner("rp_one_point");
        ServerLevel level = TestHost.level(p);
        click(0, 64, 0);
        // A second click on the only waypoint builds nothing, prints nothing and keeps the
        // waypoint.
        click(0, 64, 0);
        assertEquals(List.of("Waypoint added: 0,65,0"), p.serverPlayer.overlayMessages.stream().map(Component::getString).toList());
        assertEquals(List.of(new BlockPos(0, 65, 0)), clientWaypoints());
        assertTrue(level.getBlockState(new BlockPos(0, 64, 0)).isAir());

        // The common config file written at boot, which holds the debug flags.
        Path toml = TestHost.GAME_DIR.resolve("config/saros_road_blocks_mod-common.toml");
        String defaults = Files.readString(toml);
        try {
            // Turns debugging on by replacing the default line that StartTest checks the boot
            // wrote.
            Files.writeString(toml, defaults.replace("debugRoadPlanner = false", "debugRoadPlanner = true"));
            // Reloading the spec applies the edited file without restarting.
            ModConfigs.SPEC.load(toml);
            click(0, 64, 0);
            assertEquals("No road built: need at least 2 waypoints", last(p.serverPlayer.overlayMessages));
            assertTrue(level.getBlockState(new BlockPos(0, 64, 0)).isAir());
        } finally {
            Files.writeString(toml, defaults);
            ModConfigs.SPEC.load(toml);
        }
    }

    @Test
    void leftClickingWhileLookingAtAMarkerRemovesItsWaypoint() throws Exception {
        LocalPlayer p = planner("rp_remove");
        click(5, 64, 0);
        click(0, 64, 5);
        // 1.62 is the standing eye height, so the eye sits at y 66.
        p.setPos(0.5, 66 - 1.62, 0.5);
        // Yaw 90 faces -x, away from the marker at 5,65,0.
        p.setYRot(90);
        // Attacking a block and attacking empty air both leave the waypoints alone while no marker
        // is in view.
        MC.attack(new BlockPos(-3, 64, 0));
        MC.attack(null);
        assertEquals("Waypoint added: 0,65,5", last(p.serverPlayer.overlayMessages));

        // Yaw 270 faces +x, toward the marker at 5,65,0.
        p.setYRot(270);
        MC.attack(null);
        // The number is the waypoint's one-based position in the list.
        assertEquals("Removed waypoint #1: 5,65,0", last(p.serverPlayer.overlayMessages));
        assertEquals(List.of(new BlockPos(0, 65, 5)), clientWaypoints());
    }

    @Test
    void theRayTakesTheFirstMarkerAlongItWithinReachAndOnlyWithThePlanner() throws Exception {
        LocalPlayer p = planner("rp_ray");
        // In creative mode an attacked block breaks at once, which shows whether a marker hit took
        // the click.
        p.serverPlayer.getAbilities().instabuild = true;
        TestHost.level(p).setBlock(new BlockPos(20, 65, 0), Blocks.STONE.defaultBlockState(), 3);
        // List order is 8,65,0 (#1), 4,65,1 (#2), 5,65,0 (#3), 12,65,0 (#4).
        click(8, 64, 0);
        click(4, 64, 1);
        click(5, 64, 0);
        click(12, 64, 0);
        p.setPos(0.5, 66 - 1.62, 0.5);
        p.setYRot(270);
        // The ray along +x at z 0.5 meets 5,65,0 before 8,65,0, and 4,65,1 lies off it. So #3 is
        // removed, being the first along the ray rather than the first in the list, and the stone
        // behind it stays.
        MC.attack(new BlockPos(20, 65, 0));
        assertEquals("Removed waypoint #3: 5,65,0", last(p.serverPlayer.overlayMessages));
        assertEquals(Blocks.STONE.defaultBlockState(), TestHost.level(p).getBlockState(new BlockPos(20, 65, 0)));

        // Holding stone, attacks remove no waypoint and print nothing, and the creative attack
        // breaks the stone.
        TestHost.hold(p, Blocks.STONE, 1);
        int shown = p.serverPlayer.overlayMessages.size();
        MC.attack(null);
        MC.attack(new BlockPos(20, 65, 0));
        assertEquals(shown, p.serverPlayer.overlayMessages.size());
        assertTrue(TestHost.level(p).getBlockState(new BlockPos(20, 65, 0)).isAir());

        TestHost.hold(p, SarosRoadBlocksModModItems.ROAD_PLANNER.get(), 1);
        // The list is now 8,65,0, 4,65,1, 12,65,0; the first is #1 and the first along the ray.
        MC.attack(null);
        assertEquals("Removed waypoint #1: 8,65,0", last(p.serverPlayer.overlayMessages));
        shown = p.serverPlayer.overlayMessages.size();
        // 12,65,0 is about 11.5 blocks from the eye, beyond reach, so this attack removes nothing.
        MC.attack(null);
        assertEquals(shown, p.serverPlayer.overlayMessages.size());
        assertEquals(List.of(new BlockPos(4, 65, 1), new BlockPos(12, 65, 0)), clientWaypoints());
    }

    @Test
    void theRenderEventDrawsAMarkerPerWaypointAndLinesBetweenThem() throws Exception {
        // Joining puts the player at 0.5,65,0.5, so the camera eye is at 0.5,66.62,0.5.
        planner("rp_markers");
        BlockPos a = new BlockPos(0, 65, 0), b = new BlockPos(4, 66, 2), c = new BlockPos(8, 65, -3);
        RoadPlannerClientRender.setClientWaypoints(List.of(a, b, c));
        List<BufferBuilder.Vertex> v = renderMarkers().vertices;
        // 94 is three markers of 30 vertices each plus two vertices for each of the two connecting
        // lines.
        assertEquals(94, v.size());
        for (int i = 0; i < 94; i++) {
            // The first 30 vertices are green and the last 30 red; the 34 blue ones between them
            // start with the A-B line.
            int expected = i < 30 ? 0xFF00FF00 : i < 64 ? 0xFF0000FF : 0xFFFF0000;
            assertEquals(expected, v.get(i).argb(), "vertex " + i);
        }
        // camera eye at (0.5, 66.62, 0.5): the A-B line runs from A's marker to B's
        assertEquals(new BufferBuilder.Vertex(0f, -0.62f, 0f, 0xFF0000FF), round(v.get(30)));
        // B is 4,66,2, and the top centre of its block, 4.5,67,2.5, minus the eye gives 4, 0.38,
        // 2.
        assertEquals(new BufferBuilder.Vertex(4f, 0.38f, 2f, 0xFF0000FF), round(v.get(31)));

        // A single waypoint draws one 30-vertex marker in green and no lines.
        RoadPlannerClientRender.setClientWaypoints(List.of(a));
        v = renderMarkers().vertices;
        assertEquals(30, v.size());
        assertTrue(v.stream().allMatch(x -> x.argb() == 0xFF00FF00));

        // A null list draws nothing.
        RoadPlannerClientRender.setClientWaypoints(null);
        assertEquals(0, renderMarkers().vertices.size());
        // Leaves an empty list behind so later tests start without these waypoints.
        RoadPlannerClientRender.setClientWaypoints(new ArrayList<>());
    }

    /**
     * Rounding to hundredths absorbs the float error left by subtracting the camera position.
     */
    private static BufferBuilder.Vertex round(BufferBuilder.Vertex v) {
        return new BufferBuilder.Vertex(Math.round(v.x() * 100) / 100f, Math.round(v.y() * 100) / 100f, Math.round(v.z() * 100) / 100f, v.argb());
    }

    @Test
    void findNearestWaypointTakesTheClosestWithinTheRadiusAndTheEarlierOnATie() {
        BlockPos near = new BlockPos(3, 65, 0), tieA = new BlockPos(0, 65, 4), tieB = new BlockPos(0, 65, -4);
        RoadPlannerClientRender.setClientWaypoints(List.of(tieA, near, tieB));
        BlockPos center = new BlockPos(0, 65, 0);
        // The radius is inclusive: the waypoint at exactly distance 3 is found, and it beats the
        // ties at 4.
        assertEquals(near, RoadPlannerClientRender.findNearestWaypoint(center, 3));
        // A radius just under 3 reaches no waypoint.
        assertNull(RoadPlannerClientRender.findNearestWaypoint(center, 2.9));
        RoadPlannerClientRender.setClientWaypoints(List.of(tieB, tieA));
        // On equal distance, the waypoint earlier in the list wins, whichever tie comes first.
        assertEquals(tieB, RoadPlannerClientRender.findNearestWaypoint(center, 4));
        RoadPlannerClientRender.setClientWaypoints(List.of(tieA, tieB));
        assertEquals(tieA, RoadPlannerClientRender.findNearestWaypoint(center, 4));
        // A null centre and a null list both give null instead of throwing.
        assertNull(RoadPlannerClientRender.findNearestWaypoint(null, 4));
        RoadPlannerClientRender.setClientWaypoints(null);
        assertNull(RoadPlannerClientRender.findNearestWaypoint(center, 4));
        RoadPlannerClientRender.setClientWaypoints(new ArrayList<>());
    }
}
