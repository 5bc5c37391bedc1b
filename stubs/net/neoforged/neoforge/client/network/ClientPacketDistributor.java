package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Stand-in for NeoForge's ClientPacketDistributor: sends from the client to the server. */
public final class ClientPacketDistributor {
    /** After the server handled it, the player's inventory goes back to the client. */
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ServerPlayer sender = Minecraft.getInstance().player.serverPlayer;
        // Handled before returning, unlike NeoForge's network send.
        NetworkRegistry.deliver(payload, true, sender);
        for (CustomPacketPayload p : payloads) NetworkRegistry.deliver(p, true, sender);
        sender.broadcastInventory();
    }
}
