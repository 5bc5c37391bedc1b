/*
 * Registers the mod's network payloads when NeoForge fires RegisterPayloadHandlersEvent, and
 * defines the record payloads with their stream codecs. Each server-bound registration turns the
 * decoded record into a GUIButtonMessage, a RoadPlannerPackets message or a SelectPackLineMessage
 * and hands it to that class's handler. The two client-bound ones do the same for the waypoint
 * sync and the content-pack list. The codecs here define the bytes actually sent for these
 * payloads.
 */
package de.zaltatia.sarosroadblocksmod.network;

import io.netty.buffer.ByteBuf;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber
public class NetworkSetup {
    @SubscribeEvent
    public static void onRegisterPayloads(RegisterPayloadHandlersEvent event) {
        // All payloads share version "1"; NeoForge compares registrar versions between the two
        // sides, so changing it on one side alone breaks the channel with the other.
        PayloadRegistrar reg = event.registrar("1");
        // GUI button presses go client to server and end in GUIButtonMessage.handler via
        // GUIButtonPayload.handle.
        reg.playToServer(GUIButtonPayload.TYPE, GUIButtonPayload.CODEC,
                (p, ctx) -> GUIButtonPayload.handle(p, ctx));

        // Road planner payloads
        reg.playToServer(C2SClickPayload.TYPE, C2SClickPayload.CODEC,
                (p, ctx) -> {
                    // The action travels as an enum ordinal; with ADD, CLEAR, BUILD and REMOVE
                    // that is 0–3, so a value such as -1 or 4 is silently dropped here instead of
                    // throwing on the array index.
                    RoadPlannerPackets.C2SClick.Action[] actions = RoadPlannerPackets.C2SClick.Action.values();
                    if (p.action() < 0 || p.action() >= actions.length) return;
                    RoadPlannerPackets.handle(new RoadPlannerPackets.C2SClick(actions[p.action()], p.pos()), ctx);
                });

        // Width set payload
        reg.playToServer(C2SSetWidthPayload.TYPE, C2SSetWidthPayload.CODEC,
                (p, ctx) -> RoadPlannerPackets.handleWidth(new RoadPlannerPackets.C2SSetWidth(p.width()), ctx));

        // Server-to-client waypoint list; the handler only acts on a client distribution.
        reg.playToClient(S2CSyncPayload.TYPE, S2CSyncPayload.CODEC,
                (p, ctx) -> RoadPlannerPackets.handleSync(new RoadPlannerPackets.S2CSyncWaypoints(p.points()), ctx));

        // Content packs: the server's pack list to the client, the chosen pack line to the server
        reg.playToClient(PackSyncPayload.ID, PackSyncPayload.CODEC,
                (p, ctx) -> PackSyncMessage.handler(new PackSyncMessage(p.json()), ctx));
        // The reverse direction of the pack sync: the client's chosen pack id and line id go to
        // the server.
        reg.playToServer(SelectPackLinePayload.ID, SelectPackLinePayload.CODEC,
                (p, ctx) -> SelectPackLineMessage.handler(new SelectPackLineMessage(p.packId(), p.lineId()), ctx));
    }

    /**
     * Wire form of a button press; the four ints go in declaration order because
     * StreamCodec.composite pairs each codec with its getter in the order given.
     */
    public record GUIButtonPayload(int buttonID, int x, int y, int z) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<GUIButtonPayload> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("saros_road_blocks_mod", "gui_button"));
        /**
         * VAR_INT uses 1 byte for ids 0–127, but negative coordinates always take 5 bytes.
         */
        public static final StreamCodec<ByteBuf, GUIButtonPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, GUIButtonPayload::buttonID,
            ByteBufCodecs.VAR_INT, GUIButtonPayload::x,
            ByteBufCodecs.VAR_INT, GUIButtonPayload::y,
            ByteBufCodecs.VAR_INT, GUIButtonPayload::z,
            GUIButtonPayload::new);
        /**
         * Returning TYPE links an instance to the registration under the "gui_button" id.
         */
        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
        public static void handle(GUIButtonPayload p, IPayloadContext ctx) {
            GUIButtonMessage.handler(new GUIButtonMessage(p.buttonID, p.x, p.y, p.z), ctx);
        }
    }
    

    /**
     * Sends the action as an int ordinal rather than the enum, so reordering
     * RoadPlannerPackets.C2SClick.Action changes the meaning of values already in flight.
     */
    public record C2SClickPayload(int action, BlockPos pos) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<C2SClickPayload> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("saros_road_blocks_mod", "c2s_click"));
        public static final StreamCodec<ByteBuf, C2SClickPayload> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, C2SClickPayload::action,
                BlockPos.STREAM_CODEC, C2SClickPayload::pos,
                C2SClickPayload::new);
        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    /**
     * The list codec writes the element count before the positions, so an empty list is just the
     * count 0.
     */
    public record S2CSyncPayload(List<BlockPos> points) implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<S2CSyncPayload> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("saros_road_blocks_mod", "s2c_sync"));
        public static final StreamCodec<ByteBuf, S2CSyncPayload> CODEC = StreamCodec.composite(
                BlockPos.STREAM_CODEC.apply(ByteBufCodecs.list()), S2CSyncPayload::points,
                S2CSyncPayload::new);
        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }

    // Payload for width setting
    public record C2SSetWidthPayload(int width) implements CustomPacketPayload {
        /**
         * The width is passed through to handleWidth without any range check in this class.
         */
        public static final CustomPacketPayload.Type<C2SSetWidthPayload> TYPE = new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("saros_road_blocks_mod", "c2s_width"));
        public static final StreamCodec<ByteBuf, C2SSetWidthPayload> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, C2SSetWidthPayload::width,
                C2SSetWidthPayload::new);
        @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
    }
}
