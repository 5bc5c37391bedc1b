/*
 * When a player logs in on the server side, sends that player the JSON of the server's locally
 * scanned packs as a PackSyncPayload. It then logs how many local packs were sent.
 */
package de.zaltatia.sarosroadblocksmod.network;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;
import de.zaltatia.sarosroadblocksmod.packs.PackManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "saros_road_blocks_mod")
public class ServerPackSync {

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Login events whose entity is not a ServerPlayer are ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        String json = PackManager.serializePacks();
        PacketDistributor.sendToPlayer(player, new PackSyncPayload(json));
        SarosRoadBlocksModMod.LOGGER.info("[PackSync] Sent {} pack(s) to {}",
                PackManager.getLocalPacks().size(), player.getGameProfile().name());
    }
}
