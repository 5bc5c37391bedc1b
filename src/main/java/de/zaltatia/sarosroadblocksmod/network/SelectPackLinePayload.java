/*
 * Carries a client's chosen pack id and line id to the server via sendSelectPackLine. The server
 * rejects ids that are not 1–64 characters of letters, digits, underscore or hyphen, then writes
 * them into the held brush's custom data.
 */
package de.zaltatia.sarosroadblocksmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record SelectPackLinePayload(String packId, String lineId) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<SelectPackLinePayload> ID =
        new CustomPacketPayload.Type<>(Identifier.fromNamespaceAndPath("saros_road_blocks_mod", "select_pack_line"));

    /**
     * Both strings are encoded and decoded in the same fixed order, packId then lineId, so sender
     * and receiver must agree on this order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SelectPackLinePayload> CODEC =
        StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, SelectPackLinePayload::packId,
            ByteBufCodecs.STRING_UTF8, SelectPackLinePayload::lineId,
            SelectPackLinePayload::new
        );

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return ID; }
}
