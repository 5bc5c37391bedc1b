/*
 * Sets a held brush to the "corner" mode. When the main hand holds any of the five brush items, it
 * writes custom model data 1 and the mode string, then closes the player's menu.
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

public class ItemEckeProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// An entity that is not living cannot hold an item, so it gets the empty stack and fails
		// the brush check.
		ItemStack itemstack = (entity instanceof LivingEntity _living ? _living.getMainHandItem() : ItemStack.EMPTY);
		if (SarosRoadBlocksModModItems.BRUSH.get() == itemstack.getItem()
				|| SarosRoadBlocksModModItems.BRUSH_FULL.get() == itemstack.getItem()
				|| SarosRoadBlocksModModItems.BRUSH_GRADE.get() == itemstack.getItem()
				|| SarosRoadBlocksModModItems.BRUSH_ECKE.get() == itemstack.getItem()
				|| SarosRoadBlocksModModItems.BRUSH_GRAD_ECK.get() == itemstack.getItem()) {
			// The held stack is updated in place. Nothing happens for non-brush items or an empty
			// hand.
			itemstack.set(DataComponents.CUSTOM_MODEL_DATA, CustomModelDataHelper.fromInt(1));
			itemstack.set(SarosRoadBlocksModModDataComponents.MODI.get(), "corner");
			if (entity instanceof Player _player)
				_player.closeContainer();
		}
	}
}
