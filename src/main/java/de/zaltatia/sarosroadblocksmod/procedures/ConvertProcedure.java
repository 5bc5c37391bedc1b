/*
 * Puts a fresh single Brush stack into a living entity's main hand. The item held before, and any
 * mode or model data it carried, is dropped.
 */
package de.zaltatia.sarosroadblocksmod.procedures;

import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ConvertProcedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		if (entity instanceof LivingEntity _setstack) {
			ItemStack _setstackstack = new ItemStack(SarosRoadBlocksModModItems.BRUSH.get());
			_setstackstack.setCount(1);
			_setstack.setItemInHand(InteractionHand.MAIN_HAND, _setstackstack);
			// For players, the inventory is also marked as changed after the swap.
			if (_setstack instanceof Player _player)
				_player.getInventory().setChanged();
		}
	}
}
