/*
 * Holds the road planner's message objects and their handlers. Click and width messages run on the
 * server against the sending player; the waypoint sync runs on the client and passes the list to
 * the renderer. NetworkSetup builds these objects straight from its decoded records, while the
 * encode and decode methods here describe a separate FriendlyByteBuf layout. Debug logging is
 * gated by DEBUG_ROAD_PLANNER.
 */
package de.zaltatia.sarosroadblocksmod.network;

import de.zaltatia.sarosroadblocksmod.item.RoadPlannerItem;
import de.zaltatia.sarosroadblocksmod.road.RoadPlannerManager;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber
public class RoadPlannerPackets {
    public static class C2SClick {
        /**
         * pos can be null: decode turns BlockPos.ZERO into null.
         */
        public final Action action; public final BlockPos pos;
        /**
         * Ordinals 0–3 of this enum are what C2SClickPayload carries, so its order is part of the
         * wire format.
         */
        public enum Action { ADD, CLEAR, BUILD, REMOVE }
        public C2SClick(Action a, BlockPos p) { this.action = a; this.pos = p; }
    }
    public static void encode(C2SClick msg, FriendlyByteBuf buf) {
        buf.writeEnum(msg.action);
        // A null pos is written as BlockPos.ZERO, and decode maps ZERO back to null; a real click
        // at (0,0,0) therefore arrives as null too.
        buf.writeBlockPos(msg.pos == null ? BlockPos.ZERO : msg.pos);
    }
    public static C2SClick decode(FriendlyByteBuf buf) {
        C2SClick.Action act = buf.readEnum(C2SClick.Action.class);
        BlockPos pos = buf.readBlockPos();
        return new C2SClick(act, pos.equals(BlockPos.ZERO) ? null : pos);
    }
    /**
     * Needs a server player from the context and returns silently without one; each of the four
     * actions calls one RoadPlannerManager operation in the player's current level.
     */
    public static void handle(C2SClick msg, IPayloadContext context) {
        ServerPlayer sender = (ServerPlayer) context.player();
        if (sender == null) return;
        switch (msg.action) {
            case ADD -> RoadPlannerManager.addWaypoint(sender.level(), sender, msg.pos);
            case CLEAR -> RoadPlannerManager.clearWaypoints(sender.level(), sender);
            case BUILD -> RoadPlannerManager.buildPlannedRoad(sender.level(), sender);
            // REMOVE passes the clicked position together with the fixed value 0.75 to
            // removeNearestWaypoint.
            case REMOVE -> RoadPlannerManager.removeNearestWaypoint(sender.level(), sender, msg.pos, 0.75);
        }
    }

    // Sync waypoints to client for rendering
    public static class S2CSyncWaypoints {
        public final java.util.List<BlockPos> points;
        public S2CSyncWaypoints(java.util.List<BlockPos> pts) { this.points = pts; }
    }

    public static void encodeSync(S2CSyncWaypoints msg, FriendlyByteBuf buf) {
        // Writes the count as a fixed int, then each position; decodeSync reads them back in the
        // same order.
        buf.writeInt(msg.points.size());
        for (BlockPos bp : msg.points) buf.writeBlockPos(bp);
    }
    public static S2CSyncWaypoints decodeSync(FriendlyByteBuf buf) {
        // The count read here sets both the loop bound and the list's initial capacity.
        int n = buf.readInt();
        java.util.List<BlockPos> pts = new java.util.ArrayList<>(n);
        for (int i = 0; i < n; i++) pts.add(buf.readBlockPos());
        return new S2CSyncWaypoints(pts);
    }
    public static void handleSync(S2CSyncWaypoints msg, IPayloadContext context) {
        // Only a client distribution stores the points for rendering; elsewhere the message is
        // ignored.
        if (net.neoforged.fml.loading.FMLEnvironment.getDist().isClient()) {
            de.zaltatia.sarosroadblocksmod.client.render.RoadPlannerClientRender.setClientWaypoints(msg.points);
            if (de.zaltatia.sarosroadblocksmod.config.ModConfigs.DEBUG_ROAD_PLANNER.get()) {
                de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod.LOGGER.info("[RoadPlannerNet] client synced {} waypoints", msg.points.size());
            }
        }
    }

    // Set width from client
    public static class C2SSetWidth {
        public final int width;
        public C2SSetWidth(int w) { this.width = w; }
    }
    public static void encodeWidth(C2SSetWidth msg, FriendlyByteBuf buf) { buf.writeInt(msg.width); }
    public static C2SSetWidth decodeWidth(FriendlyByteBuf buf) { return new C2SSetWidth(buf.readInt()); }
    /**
     * Sets the width only on a RoadPlannerItem in the main hand; an empty hand, another item or
     * the offhand leaves everything unchanged and gives no feedback.
     */
    public static void handleWidth(C2SSetWidth msg, IPayloadContext context) {
        ServerPlayer sender = (ServerPlayer) context.player();
        if (sender == null) return;
        ItemStack held = sender.getMainHandItem();
        if (!held.isEmpty() && held.getItem() instanceof RoadPlannerItem) {
            RoadPlannerItem.setWidth(held, msg.width);
        }
    }

    /**
     * Does nothing but log a line when DEBUG_ROAD_PLANNER is enabled.
     */
    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        if (de.zaltatia.sarosroadblocksmod.config.ModConfigs.DEBUG_ROAD_PLANNER.get()) {
            de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod.LOGGER.info("[RoadPlannerNet] registered C2SClick, S2CSyncWaypoints, C2SSetWidth packets");
        }
    }
}
