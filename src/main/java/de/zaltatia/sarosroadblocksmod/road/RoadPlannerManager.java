package de.zaltatia.sarosroadblocksmod.road;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;
import de.zaltatia.sarosroadblocksmod.block.AsphaltBlock;
import de.zaltatia.sarosroadblocksmod.config.ModConfigs;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlocks;
import de.zaltatia.sarosroadblocksmod.item.RoadPlannerItem;
import de.zaltatia.sarosroadblocksmod.network.NetworkSetup;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Holds per-player waypoint lists and one undo history that all players share; all state is static
 * and lives only in memory.
 */
@SuppressWarnings("removal")
public class RoadPlannerManager {
    // Debug flag, always enabled
    private static final boolean DEBUG_PLANNER_COVERAGE = true;

    /**
     * Waypoints are keyed by player UUID, and each list keeps its click order, which is the order
     * the curve passes through the points.
     */
    private static final Map<UUID, List<BlockPos>> WAYPOINTS = new HashMap<>();
    // Undo stack of previous plans (lists of waypoints) and saved blocks (positions -> prior state)
    private static final Deque<List<BlockPos>> UNDO_STACK = new ArrayDeque<>();
    /**
     * The two undo deques are pushed and popped as a pair, so the nth plan always lines up with
     * the nth block snapshot.
     */
    private static final Deque<Map<BlockPos, BlockState>> UNDO_BLOCKS = new ArrayDeque<>();

    public static void addWaypoint(Level level, Player player, BlockPos pos) {
        UUID id = player.getUUID();
        // The position is stored immutable so that later mutation of a mutable position cannot
        // shift a stored waypoint.
        WAYPOINTS.computeIfAbsent(id, k -> new ArrayList<>()).add(pos.immutable());
        if (ModConfigs.DEBUG_ROAD_PLANNER.get()) {
            SarosRoadBlocksModMod.LOGGER.info("[RoadPlanner] add waypoint {} by {} -> {}", pos, player.getGameProfile().name(), WAYPOINTS.get(id).size());
        }
        if (player instanceof ServerPlayer sp) {
            sp.sendOverlayMessage(Component.literal("Waypoint added: " + pos.getX() + "," + pos.getY() + "," + pos.getZ()));
            // Each change is followed by a full resync, so the client always holds the whole
            // current list and never a diff.
            syncTo(sp);
        }
    }

    public static void clearWaypoints(Level level, Player player) {
        // remove returns null if the player has no list, so the debug log is skipped in that case.
        List<BlockPos> list = WAYPOINTS.remove(player.getUUID());
        if (list != null && ModConfigs.DEBUG_ROAD_PLANNER.get()) {
            SarosRoadBlocksModMod.LOGGER.info("[RoadPlanner] cleared {} waypoints for {}", list.size(), player.getGameProfile().name());
        }
        if (player instanceof ServerPlayer sp) {
            sp.sendOverlayMessage(Component.literal("Cleared waypoints"));
            syncTo(sp);
        }
    }

    /** Try to remove the nearest waypoint within radius (blocks) of the clicked position for the given player. */
    public static boolean removeNearestWaypoint(Level level, Player player, BlockPos clicked, double radius) {
        List<BlockPos> list = WAYPOINTS.get(player.getUUID());
        if (list == null || list.isEmpty()) return false;
        // Squared distances are compared so no square root is needed; for example, radius 3 gives
        // r2 = 9.
        double r2 = radius * radius;
        int idx = -1; double best = Double.MAX_VALUE;
        for (int i = 0; i < list.size(); i++) {
            BlockPos wp = list.get(i);
            double dx = wp.getX() - clicked.getX();
            double dy = wp.getY() - clicked.getY();
            double dz = wp.getZ() - clicked.getZ();
            double d2 = dx*dx + dy*dy + dz*dz;
            // The strict less-than means that on a tie the earliest waypoint wins.
            if (d2 <= r2 && d2 < best) { best = d2; idx = i; }
        }
        if (idx >= 0) {
            BlockPos removed = list.remove(idx);
            if (ModConfigs.DEBUG_ROAD_PLANNER.get()) {
                SarosRoadBlocksModMod.LOGGER.info("[RoadPlanner] removed waypoint {} at index {} by {}", removed, idx, player.getGameProfile().name());
            }
            if (player instanceof ServerPlayer sp) {
                // Shown as a 1-based index, so list index 0 is reported as #1.
                sp.sendOverlayMessage(Component.literal("Removed waypoint #" + (idx+1) + ": " + removed.getX()+","+removed.getY()+","+removed.getZ()));
                syncTo(sp);
            }
            return true;
        }
        return false;
    }

    /**
     * Checks every player's waypoints, unlike the overload that takes a player.
     */
    public static boolean isExistingWaypoint(Level level, BlockPos pos) {
        for (List<BlockPos> list : WAYPOINTS.values()) {
            for (BlockPos wp : list) {
                if (wp.equals(pos)) return true;
            }
        }
        return false;
    }

    public static boolean isExistingWaypoint(Level level, Player player, BlockPos pos) {
        List<BlockPos> list = WAYPOINTS.get(player.getUUID());
        if (list == null) return false;
        for (BlockPos wp : list) {
            if (wp.equals(pos)) return true;
        }
        return false;
    }

    public static boolean buildPlannedRoad(Level level, Player player) {
        List<BlockPos> pts = WAYPOINTS.get(player.getUUID());
        // DEFAULT_WIDTH is used unless the main hand holds a road planner, in which case that
        // item's width is used.
        int width = RoadPlannerItem.DEFAULT_WIDTH;
        if (player != null && player.getMainHandItem() != null) {
            if (player.getMainHandItem().getItem() instanceof RoadPlannerItem) {
                width = RoadPlannerItem.getWidth(player.getMainHandItem());
            }
        }
        // A curve needs at least two waypoints; with fewer, nothing is built and no undo entry is
        // pushed.
        if (pts == null || pts.size() < 2) return false;
        if (level instanceof ServerLevel sl) {
            // snapshot for undo
            UNDO_STACK.push(new ArrayList<>(pts));
            List<net.minecraft.world.phys.Vec3> curve = CurveUtil.sampleCatmullRomVec(pts);
            Map<BlockPos, BlockState> replaced = new HashMap<>();
            // replaced is filled with only the first state seen at each position, so an undo puts
            // back what was there before this build.
            int placed = placeAsphaltAlongCurveWide(sl, curve, replaced, width);
            UNDO_BLOCKS.push(replaced);
            if (player instanceof ServerPlayer sp) {
                sp.sendOverlayMessage(Component.literal("Built road blocks: " + placed));
                // Waypoints are cleared only for server players; for any other player they stay.
                RoadPlannerManager.clearWaypoints(level, player);
            }
            return true;
        }
        return false;
    }

    public static int undoLast(ServerLevel level, ServerPlayer player) {
        if (UNDO_STACK.isEmpty()) return 0;
        List<BlockPos> last = UNDO_STACK.pop();
        // If no block snapshot exists, an empty map is used, so undo falls back to clearing
        // asphalt along the curve.
        Map<BlockPos, BlockState> replaced = UNDO_BLOCKS.isEmpty() ? Collections.emptyMap() : UNDO_BLOCKS.pop();
        int restored = 0;
        // The curve is walked only without a snapshot; with one, the snapshot alone is put back.
        List<BlockPos> curve = replaced.isEmpty() ? CurveUtil.sampleCatmullRomBlocks(last) : List.of();
        // If we saved previous block states, restore those exact blocks
        if (replaced != null && !replaced.isEmpty()) {
            for (Map.Entry<BlockPos, BlockState> e : replaced.entrySet()) {
                // Only positions that still hold asphalt are reverted, so blocks the player
                // changed since the build are left as they are.
                if (level.getBlockState(e.getKey()).is(SarosRoadBlocksModModBlocks.ASPHALT.get())) {
                    level.setBlock(e.getKey(), e.getValue(), Block.UPDATE_ALL);
                    restored++;
                }
            }
        }
        // Also remove any asphalt we placed when the replaced map is missing
        for (BlockPos p : curve) {
            BlockState prev = replaced.get(p);
            if (prev != null && level.getBlockState(p).is(SarosRoadBlocksModModBlocks.ASPHALT.get())) {
                level.setBlock(p, prev, Block.UPDATE_ALL);
                restored++;
            } else {
                if (level.getBlockState(p).is(SarosRoadBlocksModModBlocks.ASPHALT.get())) {
                    level.removeBlock(p, false);
                    restored++;
                }
            }
        }
        player.sendOverlayMessage(Component.literal("Undo restored blocks: " + restored));
        return restored;
    }

    /** Place asphalt blocks along the curve and store previous block states into replacedOut. */
    private static int placeAsphaltAlongCurve(ServerLevel level, List<BlockPos> positions, Map<BlockPos, BlockState> replacedOut) {
        int placed = 0;
        BlockPos prev = null;
        for (int i = 0; i < positions.size(); i++) {
            BlockPos p = positions.get(i);
            // Only back-to-back duplicates are skipped; a position met again later is placed
            // again.
            if (prev != null && p.equals(prev)) continue;
            BlockState prevState = level.getBlockState(p);
            replacedOut.putIfAbsent(p, prevState);

            // Determine slope direction based on neighbor Y difference
            BlockPos next = (i + 1 < positions.size()) ? positions.get(i + 1) : p;
            // The slope comes from the next sample only; the last point compares with itself, so
            // dy = 0 gives the flat variant.
            int dy = next.getY() - p.getY();
            AsphaltBlock.Variant variant = slopeVariantFromDy(dy);

            BlockState asphalt = SarosRoadBlocksModModBlocks.ASPHALT.get().defaultBlockState()
                .setValue(AsphaltBlock.VARIANT, variant);
            level.setBlock(p, asphalt, Block.UPDATE_ALL);
            placed++;
            prev = p;
        }
        return placed;
    }

    private static AsphaltBlock.Variant slopeVariantFromDy(int dy) {
        return switch (dy) {
            case 1 -> AsphaltBlock.Variant.TWO;    // rising slightly
            case -1 -> AsphaltBlock.Variant.THREE; // descending slightly
            default -> AsphaltBlock.Variant.DEFAULT;
        };
    }

    /** Remove asphalt blocks on a straight XZ line between two points (Y kept), simple Bresenham. */
    private static int removeAsphaltLine(ServerLevel level, BlockPos a, BlockPos b) {
        int removed = 0;
        int x1 = a.getX(), y1 = a.getY(), z1 = a.getZ();
        int x2 = b.getX(), y2 = b.getY(), z2 = b.getZ();
        // 2D Bresenham on XZ, keeping the Y of the start point
        int dx = Math.abs(x2 - x1);
        int dz = Math.abs(z2 - z1);
        int sx = x1 < x2 ? 1 : -1;
        int sz = z1 < z2 ? 1 : -1;
        // err tracks the Bresenham error term, and each step moves x, z or both; the Y of a is
        // kept the whole way.
        int err = dx - dz;
        int x = x1, z = z1;
        while (true) {
            BlockPos p = new BlockPos(x, y1, z);
            if (level.getBlockState(p).is(SarosRoadBlocksModModBlocks.ASPHALT.get())) {
                level.removeBlock(p, false);
                removed++;
            }
            // The loop ends only on reaching b exactly, which the Bresenham steps always do.
            if (x == x2 && z == z2) break;
            int e2 = 2 * err;
            if (e2 > -dz) { err -= dz; x += sx; }
            if (e2 < dx) { err += dx; z += sz; }
        }
        return removed;
    }

    @SuppressWarnings("removal")
    private static void syncTo(ServerPlayer player) {
        // A player with no waypoints is sent an empty list, so the client's list is cleared.
        List<BlockPos> pts = WAYPOINTS.getOrDefault(player.getUUID(), List.of());
        PacketDistributor.sendToPlayer(player, new NetworkSetup.S2CSyncPayload(pts));
    }

    // Wide placement across the block width perpendicular to direction
    private static int placeAsphaltAlongCurveWide(ServerLevel level, List<net.minecraft.world.phys.Vec3> curve, Map<BlockPos, BlockState> replacedOut, int width) {
        int placed = 0;
        // touched ensures a block is written once per build even when neighbouring samples give
        // overlapping bands; the first sample to reach a position sets its variant and facing.
        Set<BlockPos> touched = new HashSet<>();
        // Track last valid direction as fallback when consecutive samples coincide
        net.minecraft.world.phys.Vec3 lastDir = new net.minecraft.world.phys.Vec3(1, 0, 0);
        
        // Pre-compute smoothed Y values to avoid jitter from curve sampling
        int smoothWindow = 5; // Look at 5 points ahead/behind
        double[] smoothedY = new double[curve.size()];
        for (int i = 0; i < curve.size(); i++) {
            double sum = 0;
            int count = 0;
            // A moving average over up to 11 samples that narrows near the ends; at i = 0 it
            // covers samples 0 to 5, so count = 6.
            for (int j = Math.max(0, i - smoothWindow); j <= Math.min(curve.size() - 1, i + smoothWindow); j++) {
                sum += curve.get(j).y;
                count++;
            }
            smoothedY[i] = sum / count;
        }
        
        for (int i = 0; i < curve.size(); i++) {
            net.minecraft.world.phys.Vec3 c = curve.get(i);
            net.minecraft.world.phys.Vec3 next = (i + 1 < curve.size()) ? curve.get(i + 1) : c;
            net.minecraft.world.phys.Vec3 dir = next.subtract(c);
            double dlen = Math.hypot(dir.x, dir.z);
            if (dlen < 1e-6) {
                if (i > 0 && i + 1 < curve.size()) {
                    // When the next sample sits at the same XZ, the central difference is tried,
                    // and the last direction is the final fallback.
                    dir = curve.get(i + 1).subtract(curve.get(i - 1));
                    dlen = Math.hypot(dir.x, dir.z);
                }
                if (dlen < 1e-6) dir = lastDir; // fallback
            }
            lastDir = dir;
            net.minecraft.world.phys.Vec3 normal = VecUtil.normal2D(dir);
            
            // Use smoothed Y for all calculations
            double ySmooth = smoothedY[i];

            // Continuous-Y model: the placement level is where the road surface top should be
            // The road surface is at y + height, where height is between 0 and 1 for slopes
            // Center the road so fractional parts are determined by curve height
            double yContCenter = ySmooth - 1.0; // Road surface will be ~1 block above this level
            // Example: ySmooth 65.4 gives yContCenter 64.4, floor 64, frac about 0.4.
            int yFloorCenter = (int) Math.floor(yContCenter);
            double fracCenter = yContCenter - yFloorCenter; // 0..1 representing road top relative to placeY

            // Clamp fracCenter into [0, 1)
            if (fracCenter < 0) fracCenter = 0;
            if (fracCenter >= 1.0) fracCenter = 0.9999;

            // Calculate slope for better step detection
            double slope = 0;
            // The slope is the rise over XZ distance across up to 10 samples each way; it stays 0
            // at either end of the curve.
            int lookAhead = Math.min(10, curve.size() - 1 - i);
            int lookBehind = Math.min(10, i);
            if (lookAhead > 0 && lookBehind > 0) {
                double yAhead = smoothedY[i + lookAhead];
                double yBehind = smoothedY[i - lookBehind];
                double dyTotal = yAhead - yBehind;
                double distTotal = Math.hypot(
                    curve.get(i + lookAhead).x - curve.get(i - lookBehind).x,
                    curve.get(i + lookAhead).z - curve.get(i - lookBehind).z
                );
                if (distTotal > 0.1) {
                    slope = dyTotal / distTotal;
                }
            }
            
            // Flat-first logic: Choose height that's most stable for sub-block features
            int heightPx;
            // Where the slope is under 0.05, full blocks are used; otherwise frac is turned into
            // pixels, for example 0.4 * 16 = 6.4, which rounds to 6.
            if (Math.abs(slope) < 0.05) {
                // Very flat area - always use full blocks (height 16)
                heightPx = 16;
            } else {
                // On slopes, use the pixel height that best represents the surface
                // Use fracCenter which is the actual sub-block Y offset
                heightPx = Math.max(1, Math.min(16, (int)Math.round(fracCenter * 16)));
                
                // Ensure we don't round down to 0 on slopes
                if (heightPx == 0) heightPx = 1;
            }
            
            AsphaltBlock.Variant variant = variantForHeightPixels(heightPx);
            
            // Determine facing direction (opposite to movement direction)
            net.minecraft.core.Direction facing = net.minecraft.core.Direction
                .fromYRot((float) Math.toDegrees(Math.atan2(-dir.x, dir.z)))
                .getOpposite();

            // Example: width 5 gives span 2, so the band runs from offset -2 to +2 along the
            // normal.
            double span = (width - 1) / 2.0;
            net.minecraft.world.phys.Vec3 left = c.add(normal.scale(-span));
            net.minecraft.world.phys.Vec3 right = c.add(normal.scale(span));
            int x0 = (int) Math.round(left.x);
            int z0 = (int) Math.round(left.z);
            int x1 = (int) Math.round(right.x);
            int z1 = (int) Math.round(right.z);

            // On a flat stretch a full block's top goes to the whole level nearest the curve; on a
            // slope every block goes one level up, so its top at frac stays level with the curve.
            int placeY = Math.abs(slope) < 0.05 ? (int) Math.round(yContCenter) : yFloorCenter + 1;
            List<BlockPos> lateralLine = sampleLineXZRound(x0, z0, x1, z1, placeY);
            // Robust fallback: ensure at least 'width' unique columns by sampling half-steps if needed
            LinkedHashSet<BlockPos> band = new LinkedHashSet<>(lateralLine);
            // Rounding a diagonal line can merge columns; sampling again at half-block offsets
            // fills the band back out toward width columns.
            if (band.size() < width) {
                double spanD = (width - 1) / 2.0;
                for (double off = -spanD; off <= spanD + 1e-6; off += 0.5) {
                    net.minecraft.world.phys.Vec3 offPos = c.add(normal.scale(off));
                    int bx = (int) Math.round(offPos.x);
                    int bz = (int) Math.round(offPos.z);
                    band.add(new BlockPos(bx, placeY, bz));
                }
            }

            // Debug per-step info
            SarosRoadBlocksModMod.LOGGER.info(
                "RoadPlanner[{}]: y={} frac={} slope={} heightPx={} variant={} facing={} band={}",
                i, String.format("%.2f", ySmooth), String.format("%.3f", fracCenter), String.format("%.4f", slope), heightPx, variant, facing, band.size()
            );

            for (BlockPos bp : band) {
                if (!touched.add(bp)) continue; // avoid duplicates across iterations
                BlockState prevState = level.getBlockState(bp);
                replacedOut.putIfAbsent(bp, prevState);
                BlockState asphalt = SarosRoadBlocksModModBlocks.ASPHALT.get().defaultBlockState()
                        .setValue(AsphaltBlock.VARIANT, variant)
                        .setValue(AsphaltBlock.FACING, facing);
                level.setBlock(bp, asphalt, Block.UPDATE_ALL);
                placed++;
            }
        }
        return placed;
    }

    // Height in pixels (1..16) -> AsphaltBlock.Variant
    private static AsphaltBlock.Variant variantForHeightPixels(int px) {
        // Higher variant names mean thinner slabs; 16 px and any value out of range map to
        // DEFAULT.
        return switch (px) {
            case 16 -> AsphaltBlock.Variant.DEFAULT;  // Full block
            case 15 -> AsphaltBlock.Variant.ONE;      // 15 pixels
            case 14 -> AsphaltBlock.Variant.TWO;      // 14 pixels
            case 13 -> AsphaltBlock.Variant.THREE;    // 13 pixels
            case 12 -> AsphaltBlock.Variant.FOUR;     // 12 pixels
            case 11 -> AsphaltBlock.Variant.FIVE;     // 11 pixels
            case 10 -> AsphaltBlock.Variant.SIX;      // 10 pixels
            case 9 -> AsphaltBlock.Variant.SEVEN;     // 9 pixels
            case 8 -> AsphaltBlock.Variant.EIGHT;     // 8 pixels
            case 7 -> AsphaltBlock.Variant.NINE;      // 7 pixels
            case 6 -> AsphaltBlock.Variant.TEN;       // 6 pixels
            case 5 -> AsphaltBlock.Variant.ELEVEN;    // 5 pixels
            case 4 -> AsphaltBlock.Variant.TWELVE;    // 4 pixels
            case 3 -> AsphaltBlock.Variant.THIRTEEN;  // 3 pixels
            case 2 -> AsphaltBlock.Variant.FOURTEEN;  // 2 pixels
            case 1 -> AsphaltBlock.Variant.FIFTEEN;   // 1 pixel
            default -> AsphaltBlock.Variant.DEFAULT;
        };
    }

    // Rounded 2D line sampling on XZ at a fixed Y
    private static List<BlockPos> sampleLineXZRound(int x0, int z0, int x1, int z1, int y) {
        LinkedHashSet<BlockPos> pts = new LinkedHashSet<>();
        int dx = x1 - x0;
        int dz = z1 - z0;
        int steps = Math.max(Math.abs(dx), Math.abs(dz));
        // When both ends share one column, a single block is returned, which avoids dividing by
        // zero steps.
        if (steps == 0) { pts.add(new BlockPos(x0, y, z0)); return new ArrayList<>(pts); }
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            // Each axis is stepped along the longer span, so neighbouring points differ by at most
            // one block per axis.
            int x = (int) Math.round(x0 + t * dx);
            int z = (int) Math.round(z0 + t * dz);
            pts.add(new BlockPos(x, y, z));
        }
        return new ArrayList<>(pts);
    }

}
