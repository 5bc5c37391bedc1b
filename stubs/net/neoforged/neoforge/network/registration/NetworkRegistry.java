package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Stand-in for NeoForge's NetworkRegistry. Server and client share one process: a payload is
 * encoded with its registered codec, decoded again and handed to the handler registered for its
 * direction, with the receiving side's player in the context.
 */
public final class NetworkRegistry {
    private static final Map<Identifier, Entry<?>> TO_SERVER = new LinkedHashMap<>();
    private static final Map<Identifier, Entry<?>> TO_CLIENT = new LinkedHashMap<>();

    private record Entry<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> handler) {}

    static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer) {
        Map<Identifier, Entry<?>> map = toServer ? TO_SERVER : TO_CLIENT;
        if (map.putIfAbsent(type.id(), new Entry<>(codec, handler)) != null)
            throw new IllegalStateException("Payload registered twice: " + type.id());
    }

    /** The registered payload ids, server-bound first. */
    public static Map<Identifier, Boolean> registeredPayloads() {
        Map<Identifier, Boolean> all = new LinkedHashMap<>();
        TO_SERVER.keySet().forEach(id -> all.put(id, true));
        TO_CLIENT.keySet().forEach(id -> all.put(id, false));
        return all;
    }

    /** Delivers a payload to the other side, whose player is the receiver. */
    public static void deliver(CustomPacketPayload payload, boolean toServer, Player receiver) {
        Entry<?> entry = (toServer ? TO_SERVER : TO_CLIENT).get(payload.type().id());
        if (entry == null)
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to go to the " + (toServer ? "server" : "client"));
        handle(entry, payload, receiver);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(Entry<T> entry, CustomPacketPayload payload, Player receiver) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        entry.codec().encode(buf, (T) payload);
        T decoded = entry.codec().decode(buf);
        if (buf.isReadable()) throw new IllegalStateException(buf.readableBytes() + " bytes left after decoding " + payload.type().id());
        // The handler runs at once on the calling thread; NeoForge runs it on the receiver's main
        // thread by default.
        entry.handler().handle(decoded, () -> receiver);
    }
}
