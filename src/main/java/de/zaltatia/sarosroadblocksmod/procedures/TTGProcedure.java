/*
 * Switches a held brush into the "ttg" mode. If the entity's main hand holds any of the five brush
 * items, it sets custom model data 1 and the MODI component on that stack, then closes the open
 * container if the entity is a player.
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

public class TTGProcedure {
	public static void execute(Entity entity) {
		// A null entity returns at once and leaves every stack untouched.
		if (entity == null)
			return;
		// Non-living entities get ItemStack.EMPTY, whose item matches no brush, so the method then
		// does nothing.
		ItemStack stack = (entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY);
		// Check for all brush item variants including normal brush
		if ((SarosRoadBlocksModModItems.BRUSH.get() == stack.getItem()) ||
		    (SarosRoadBlocksModModItems.BRUSH_FULL.get() == stack.getItem()) ||
		    (SarosRoadBlocksModModItems.BRUSH_GRADE.get() == stack.getItem()) ||
		    (SarosRoadBlocksModModItems.BRUSH_ECKE.get() == stack.getItem()) ||
		    (SarosRoadBlocksModModItems.BRUSH_GRAD_ECK.get() == stack.getItem())) {
			stack.set(DataComponents.CUSTOM_MODEL_DATA, CustomModelDataHelper.fromInt(1));
			// Any earlier mode string on the stack is overwritten.
			stack.set(SarosRoadBlocksModModDataComponents.MODI.get(), "ttg");
			// Only players have a container to close; other living entities just have their stack
			// changed.
			if (entity instanceof Player _player)
				_player.closeContainer();
		}
	}
}
