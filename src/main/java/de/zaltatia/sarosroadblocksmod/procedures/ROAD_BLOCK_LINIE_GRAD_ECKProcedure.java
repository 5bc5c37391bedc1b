/*
 * Same steps as the other brush-mode procedures. Only the mode string differs: here it is
 * "road_block_linie_grad_eck". A held brush gets model data 1 and that mode, and a player has the
 * open container closed.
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

public class ROAD_BLOCK_LINIE_GRAD_ECKProcedure {
    public static void execute(Entity entity) {
        if (entity == null) {
            return;
        }
        ItemStack stack = entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY;
        // Each brush is checked by identity against its registered item instance. Any of the five
        // passes, so a brush already in another mode can be switched again.
        if (SarosRoadBlocksModModItems.BRUSH.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_FULL.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_GRADE.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_ECKE.get() == stack.getItem() || SarosRoadBlocksModModItems.BRUSH_GRAD_ECK.get() == stack.getItem()) {
            stack.set(DataComponents.CUSTOM_MODEL_DATA, CustomModelDataHelper.fromInt(1));
            stack.set(SarosRoadBlocksModModDataComponents.MODI.get(), "road_block_linie_grad_eck");
            // The container closes only after a change succeeded. A living non-player entity keeps
            // the new stack data with nothing closed.
            if (entity instanceof Player _player)
                _player.closeContainer();
        }
    }
}
