/*
 * Sets the mode of a held brush: when the entity's main-hand stack is one of five brush items,
 * that stack gets custom model data 1 and the mode string "road_block_linie_ecke_yellow". A player
 * then has the open container closed. A null entity, a non-living entity or any other held item
 * leaves everything unchanged.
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

public class ROAD_BLOCK_LINIE_ECKE_YELLOWProcedure {
    public static void execute(Entity entity) {
        if (entity == null) {
            return;
        }
        // Non-living entities get the empty stack, whose item matches none of the brushes, so
        // nothing else runs for them.
        ItemStack stack = entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY;
        if (SarosRoadBlocksModModItems.BRUSH.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_FULL.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_GRADE.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_ECKE.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_GRAD_ECK.get() == stack.getItem()) {
            // set writes onto the stack held in the hand itself, so the change shows without
            // putting the stack back in the inventory.
            stack.set(DataComponents.CUSTOM_MODEL_DATA, CustomModelDataHelper.fromInt(1));
            stack.set(SarosRoadBlocksModModDataComponents.MODI.get(), "road_block_linie_ecke_yellow");
            if (entity instanceof Player _player)
                _player.closeContainer();
        }
    }
}
