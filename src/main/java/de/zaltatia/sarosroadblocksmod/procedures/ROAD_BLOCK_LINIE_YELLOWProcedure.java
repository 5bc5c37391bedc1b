/*
 * Gives a held brush the mode "road_block_linie_yellow" and custom model data 1. If the entity is
 * a player, the open container is then closed. This matches the other procedures except for the
 * mode string.
 */
package de.zaltatia.sarosroadblocksmod.procedures;

import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModDataComponents;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModItems;
import de.zaltatia.sarosroadblocksmod.util.CustomModelDataHelper;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ROAD_BLOCK_LINIE_YELLOWProcedure {
    public static void execute(Entity entity) {
        // Returning early on null keeps the instanceof checks and getItem calls below from running
        // at all.
        if (entity == null) {
            return;
        }
        ItemStack stack = entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY;
        if (SarosRoadBlocksModModItems.BRUSH.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_FULL.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_GRADE.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_ECKE.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_GRAD_ECK.get() == stack.getItem()) {
            stack.set(DataComponents.CUSTOM_MODEL_DATA, CustomModelDataHelper.fromInt(1));
            // This string overwrites any mode stored earlier on the stack, so only the most recent
            // choice remains.
            stack.set(SarosRoadBlocksModModDataComponents.MODI.get(), "road_block_linie_yellow");
            if (entity instanceof Player _player)
                _player.closeContainer();
        }
    }
}
