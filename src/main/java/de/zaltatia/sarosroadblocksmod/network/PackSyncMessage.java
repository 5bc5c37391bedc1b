/*
 * Carries the server's pack list as one JSON string, written and read with a 1048576-character
 * limit. On the client the handler passes it to PackManager.setServerPacks, which then takes
 * precedence over the local packs.
 */
package de.zaltatia.sarosroadblocksmod.network;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;
import de.zaltatia.sarosroadblocksmod.packs.PackManager;

import net.minecraft.network.FriendlyByteBuf;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber
public class PackSyncMessage {

    private final String json;

    public PackSyncMessage(String json) {
        this.json = json;
    }

    public PackSyncMessage(FriendlyByteBuf buffer) {
        // The read limit mirrors the one used in encode.
        this.json = buffer.readUtf(1048576);
    }

    public static void encode(PackSyncMessage msg, FriendlyByteBuf buffer) {
        buffer.writeUtf(msg.json, 1048576);
    }

    public static void handler(PackSyncMessage msg, IPayloadContext ctx) {
        // The pack list is applied only in the client environment.
        if (FMLEnvironment.getDist().isClient()) {
            PackManager.setServerPacks(msg.json);
        }
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {}
}
