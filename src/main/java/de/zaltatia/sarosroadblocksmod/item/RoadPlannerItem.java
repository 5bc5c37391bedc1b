package de.zaltatia.sarosroadblocksmod.item;

import de.zaltatia.sarosroadblocksmod.config.ModConfigs;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModDataComponents;
import de.zaltatia.sarosroadblocksmod.road.RoadPlannerManager;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

// Planner item that stores a chosen road width in a data component
public class RoadPlannerItem extends Item {
    /**
     * Width limits are in blocks; every read and write is clamped to 3..35.
     */
    public static final String NBT_WIDTH = "width";
    public static final int MIN_WIDTH = 3;
    public static final int MAX_WIDTH = 35;
    public static final int DEFAULT_WIDTH = 5;

    public RoadPlannerItem(Item.Properties properties) {
        super(properties.stacksTo(1).rarity(Rarity.UNCOMMON));
    }

    // Utility helpers to read/write width on an ItemStack
    public static int getWidth(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return DEFAULT_WIDTH;
        int w = stack.getOrDefault(SarosRoadBlocksModModDataComponents.ROAD_WIDTH.get(), DEFAULT_WIDTH);
        if (w <= 0) w = DEFAULT_WIDTH;
        return Math.max(MIN_WIDTH, Math.min(MAX_WIDTH, w));
    }

    public static void setWidth(ItemStack stack, int width) {
        if (stack == null || stack.isEmpty()) return;
        // Clamps before storing, e.g. setWidth(stack, 2) stores 3.
        int w = Math.max(MIN_WIDTH, Math.min(MAX_WIDTH, width));
        stack.set(SarosRoadBlocksModModDataComponents.ROAD_WIDTH.get(), w);
    }

    // Right-clicking a block creates a waypoint at that position, or builds the road when an existing waypoint is clicked
    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Level level = ctx.getLevel();
        Player player = ctx.getPlayer();
        if (player == null) return InteractionResult.PASS;

        BlockPos pos = ctx.getClickedPos();
        // Use the floored Y of the click location instead of the clicked block's Y.
        int targetY = (int) Math.floor(ctx.getClickLocation().y);
        pos = new BlockPos(pos.getX(), targetY, pos.getZ());

        // Shift+right-click clears all waypoints (only on server side)
        if (player.isShiftKeyDown()) {
            if (!level.isClientSide()) {
                RoadPlannerManager.clearWaypoints(level, player);
            }
            return InteractionResult.SUCCESS;
        }

        // Waypoint state changes only on the server; the client just reports SUCCESS for the hand
        // swing.
        if (!level.isClientSide()) {
            // Clicking an existing waypoint builds the planned road
            if (RoadPlannerManager.isExistingWaypoint(level, player, pos)) {
                boolean built = RoadPlannerManager.buildPlannedRoad(level, player);
                // The failure message is shown only with planner debugging enabled; otherwise a
                // refused build gives no feedback.
                if (!built && ModConfigs.DEBUG_ROAD_PLANNER.get()) {
                    player.sendOverlayMessage(Component.literal("No road built: need at least 2 waypoints"));
                }
            } else {
                RoadPlannerManager.addWaypoint(level, player, pos);
            }
        }

        return InteractionResult.SUCCESS;
    }
}
