package de.zaltatia.sarosroadblocksmod.network;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;
import de.zaltatia.sarosroadblocksmod.packs.PackManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class PackSyncMessage {

    private final String json;

    public PackSyncMessage(String json) {
        this.json = json;
    }

    public PackSyncMessage(FriendlyByteBuf buffer) {
        // Reads at most 1048576 characters; a longer pack list fails to decode.
        this.json = buffer.readUtf(1048576);
    }

    public static void encode(PackSyncMessage msg, FriendlyByteBuf buffer) {
        buffer.writeUtf(msg.json);
    }

    public static void handler(PackSyncMessage msg, CustomPayloadEvent.Context ctx) {
        // The message is registered on both sides, so the pack list is applied only in the client
        // environment.
        if (FMLEnvironment.dist.isClient()) {
            PackManager.setServerPacks(msg.json);
        }
        // Marked handled on every side, including when nothing was applied.
        ctx.setPacketHandled(true);
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {
        SarosRoadBlocksModMod.addNetworkMessage(PackSyncMessage.class,
                PackSyncMessage::encode,
                PackSyncMessage::new,
                PackSyncMessage::handler);
    }
}
