/*
 * Client input handlers for the road planner item, and each one only acts when the planner is in
 * the main hand. Scrolling while sneaking changes the road width stored on the held stack, sends
 * it to the server and shows it in the action bar. A left click on a block or into empty space
 * casts the view ray through the shared client waypoint list and sends the hit waypoint to the
 * server as a click payload.
 */
package de.zaltatia.sarosroadblocksmod.client.input;

import de.zaltatia.sarosroadblocksmod.client.render.RoadPlannerClientRender;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModItems;
import de.zaltatia.sarosroadblocksmod.item.RoadPlannerItem;
import de.zaltatia.sarosroadblocksmod.network.NetworkSetup;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber
public class RoadPlannerInputHandler {
    @SubscribeEvent
    public static boolean onScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null) return false;
        if (!player.isShiftKeyDown()) return false; // only while sneaking

        ItemStack held = player.getMainHandItem();
        // The item check comes after the sneak check, so plain scrolling or scrolling with another
        // item falls through to normal handling.
        if (held.isEmpty() || held.getItem() != SarosRoadBlocksModModItems.ROAD_PLANNER.get()) return false;

        // Increase/decrease width based on scroll
        int width = RoadPlannerItem.getWidth(held);
        // A zero vertical delta, such as a horizontal-only scroll, leaves the width as it was but
        // still sends it and shows the message.
        double delta = event.getScrollDeltaY();
        if (delta > 0) width++;
        else if (delta < 0) width--;
        RoadPlannerItem.setWidth(held, width);
        // Inform server of the new width
        ClientPacketDistributor.sendToServer(new NetworkSetup.C2SSetWidthPayload(RoadPlannerItem.getWidth(held)));
        player.sendOverlayMessage(Component.literal("Road Width: " + RoadPlannerItem.getWidth(held) + " blocks"));
        // Cancelling keeps this scroll from also changing the selected hotbar slot.
        event.setCanceled(true);
        return true;
    }

    @SubscribeEvent
    public static boolean onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        var player = event.getEntity();
        if (player == null) return false;
        // LeftClickBlock fires on both logical sides, and only the client side sends the packet.
        if (!player.level().isClientSide()) return false;
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty() || held.getItem() != SarosRoadBlocksModModItems.ROAD_PLANNER.get()) return false;
        // Send the waypoint nearest to the player's view ray to the server (action 3).
        BlockPos nearest = RoadPlannerClientRender.findNearestWaypointByRay(10.0, 0.75);
        // With no waypoint near the ray, the click goes on to normal block handling.
        if (nearest == null) return false;
        ClientPacketDistributor.sendToServer(new NetworkSetup.C2SClickPayload(3, nearest));
        // Cancelling stops the click from going on to hit the block once it has been used to pick
        // a waypoint.
        event.setCanceled(true);
        return true;
    }

    @SubscribeEvent
    public static void onLeftClickEmpty(PlayerInteractEvent.LeftClickEmpty event) {
        var player = event.getEntity();
        if (player == null) return;
        if (!player.level().isClientSide()) return;
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty() || held.getItem() != SarosRoadBlocksModModItems.ROAD_PLANNER.get()) return;
        // Same as onLeftClickBlock, for clicks into empty space
        BlockPos nearest = RoadPlannerClientRender.findNearestWaypointByRay(10.0, 0.75);
        if (nearest == null) return;
        ClientPacketDistributor.sendToServer(new NetworkSetup.C2SClickPayload(3, nearest));
    }
}
