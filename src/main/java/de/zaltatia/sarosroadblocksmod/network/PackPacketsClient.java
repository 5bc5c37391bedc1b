package de.zaltatia.sarosroadblocksmod.network;

import de.zaltatia.sarosroadblocksmod.packs.PackManager;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class PackPacketsClient {

    /**
     * Register client side receivers.
     */
    public static void registerClient() {
        // Receive pack sync from server — update client cache on main thread
        ClientPlayNetworking.registerGlobalReceiver(PackSyncPayload.ID, (payload, context) -> {
            // The cache is updated on the client thread, never on the network thread that
            // delivered the payload.
            context.client().execute(() -> {
                PackManager.setServerPacks(payload.json());
            });
        });
    }

    /**
     * Send pack/line selection to server.
     */
    public static void sendSelectPackLine(String packId, String lineId) {
        // Ids are sent unchecked; the server validates them and drops the request if either is
        // bad.
        ClientPlayNetworking.send(new SelectPackLinePayload(packId, lineId));
    }
}
