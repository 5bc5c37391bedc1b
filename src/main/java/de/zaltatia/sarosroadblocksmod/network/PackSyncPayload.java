/*
 * Carries the serialized pack JSON string from server to client. The server sends one to each
 * player as they join, and the client receiver passes the string to PackManager.setServerPacks on
 * the client thread.
 */
package de.zaltatia.sarosroadblocksmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record PackSyncPayload(String json) implements CustomPacketPayload {
    /**
     * The client receiver is registered under this same ID, so the payload reaches only that
     * handler.
     */
    public static final CustomPacketPayload.Type<PackSyncPayload> ID =
        new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("saros_road_blocks_mod", "pack_sync"));

    /**
     * Encodes the single json field with a string codec that takes up to 1048576 characters, as
     * PackSyncMessage reads.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, PackSyncPayload> CODEC =
        StreamCodec.composite(ByteBufCodecs.stringUtf8(1048576), PackSyncPayload::json, PackSyncPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return ID; }
}
