package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Stand-in for NeoForge's PacketDistributor: sends from the server to a player's client. */
public final class PacketDistributor {
    /** A player with no client in this process receives nothing. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (player.client == null) return;
        // Handled before returning, unlike NeoForge's network send.
        NetworkRegistry.deliver(payload, false, player.client);
        for (CustomPacketPayload p : payloads) NetworkRegistry.deliver(p, false, player.client);
    }
}
