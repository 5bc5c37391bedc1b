package de.zaltatia.sarosroadblocksmod.network;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModItems;
import de.zaltatia.sarosroadblocksmod.packs.PackManager;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_9279;
import net.minecraft.class_9334;

public class PackPackets {

    /**
     * Register server side: on player join, send pack JSON to the player.
     */
    public static void registerServer() {
        // Send pack data to players when they log in
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            String json = PackManager.serializePacks();
            ServerPlayNetworking.send(player, new PackSyncPayload(json));
            // The count comes from local packs, which is what serializePacks is assumed to send.
            SarosRoadBlocksModMod.LOGGER.info("[PackSync] Sent {} pack(s) to {}", PackManager.getLocalPacks().size(), player.method_7334().getName());
        });

        // Receive pack/line selection from client — input is validated before use
        ServerPlayNetworking.registerGlobalReceiver(SelectPackLinePayload.ID, (payload, context) -> {
            class_3222 player = context.player();
            // Networking threads must not touch the held item or player state, so all validation
            // and the write run on the server thread.
            context.server().execute(() -> {
                // Validate that packId and lineId only contain safe characters (alphanumeric + underscore/hyphen)
                if (!isValidId(payload.packId()) || !isValidId(payload.lineId())) {
                    SarosRoadBlocksModMod.LOGGER.warn("[PackNet] Invalid id from {}: '{}/{}'",
                        player.method_7334().getName(), payload.packId(), payload.lineId());
                    return;
                }
                // Validate the player is actually holding a brush
                class_1799 held = player.method_6047();
                // Any other held item is ignored without a log, unlike a bad id.
                if (!isBrush(held)) return;

                // Falls back to the empty custom-data component when the stack has none, so nbt is
                // never null here.
                class_9279 component = held.method_57825(class_9334.field_49628, class_9279.field_49302);
                class_2487 nbt = component.method_57461();
                nbt.method_10582("modi", "pack:" + payload.packId() + "/" + payload.lineId());
                nbt.method_10569("CustomModelData", 1);
                // The component is rebuilt from the edited NBT and set back on the stack; editing
                // the copy alone would not change the item.
                held.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
                player.method_7346();
            });
        });
    }

    private static boolean isBrush(class_1799 stack) {
        return stack.method_7909() == SarosRoadBlocksModModItems.BRUSH
            || stack.method_7909() == SarosRoadBlocksModModItems.BRUSH_FULL
            || stack.method_7909() == SarosRoadBlocksModModItems.BRUSH_GRADE
            || stack.method_7909() == SarosRoadBlocksModModItems.BRUSH_ECKE
            || stack.method_7909() == SarosRoadBlocksModModItems.BRUSH_GRAD_ECK;
    }

    /**
     * Validate that an id only contains alphanumeric characters, underscores and hyphens.
     */
    private static boolean isValidId(String id) {
        // Rejects null, empty and anything over 64 characters before the regex; e.g. "road_1"
        // passes, "a/b" fails.
        return id != null && !id.isEmpty() && id.length() <= 64 && id.matches("[a-zA-Z0-9_\\-]+");
    }
}
