/*
 * Client-to-server request that points the held brush at one line of a content pack. The handler
 * checks both ids first. If the player's main-hand item is one of the brush items, it stores
 * "pack:<packId>/<lineId>" in the item's MODI component, sets custom model data 1 and closes the
 * open container.
 */
package de.zaltatia.sarosroadblocksmod.network;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModDataComponents;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModItems;
import de.zaltatia.sarosroadblocksmod.util.CustomModelDataHelper;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber
public class SelectPackLineMessage {

    private final String packId;
    private final String lineId;

    public SelectPackLineMessage(String packId, String lineId) {
        this.packId = packId;
        this.lineId = lineId;
    }

    public SelectPackLineMessage(FriendlyByteBuf buffer) {
        // Reading caps each id at 256 characters; the handler then narrows that to 64.
        this.packId = buffer.readUtf(256);
        this.lineId = buffer.readUtf(256);
    }

    public static void encode(SelectPackLineMessage msg, FriendlyByteBuf buffer) {
        buffer.writeUtf(msg.packId);
        buffer.writeUtf(msg.lineId);
    }

    public static void handler(SelectPackLineMessage msg, IPayloadContext ctx) {
        ServerPlayer player = (ServerPlayer) ctx.player();
        // With no sending player there is nothing to change.
        if (player == null) {
            return;
        }
        // Ids must be 1 to 64 letters, digits, underscores or hyphens. So "example_pack" passes,
        // while "../x" or an empty string is rejected and logged.
        if (!isValidId(msg.packId) || !isValidId(msg.lineId)) {
            SarosRoadBlocksModMod.LOGGER.warn("[PackNet] Invalid id from {}: '{}/{}'",
                    player.getGameProfile().name(), msg.packId, msg.lineId);
            return;
        }
        ItemStack stack = player.getMainHandItem();
        // Any other held item leaves the request without effect and without a log entry.
        if (isBrush(stack)) {
            stack.set(SarosRoadBlocksModModDataComponents.MODI.get(),
                    "pack:" + msg.packId + "/" + msg.lineId);
            stack.set(DataComponents.CUSTOM_MODEL_DATA,
                    CustomModelDataHelper.fromInt(1));
            player.closeContainer();
        }
    }

    private static boolean isBrush(ItemStack stack) {
        return stack.getItem() == SarosRoadBlocksModModItems.BRUSH.get()
                || stack.getItem() == SarosRoadBlocksModModItems.BRUSH_FULL.get()
                || stack.getItem() == SarosRoadBlocksModModItems.BRUSH_GRADE.get()
                || stack.getItem() == SarosRoadBlocksModModItems.BRUSH_ECKE.get()
                || stack.getItem() == SarosRoadBlocksModModItems.BRUSH_GRAD_ECK.get();
    }

    /**
     * Null is tested first, so the later calls never receive null.
     */
    private static boolean isValidId(String id) {
        return id != null && !id.isEmpty() && id.length() <= 64 && id.matches("[a-zA-Z0-9_\\-]+");
    }

    @SubscribeEvent
    public static void register(FMLCommonSetupEvent event) {}
}
