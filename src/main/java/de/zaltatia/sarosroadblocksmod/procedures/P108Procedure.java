/*
 * Puts a held brush into the "ohae" mode. When the entity's main-hand item is one of the five
 * brush items, the stack gets custom model data from fromInt(1) and the MODI string "ohae", and a
 * player's open container is then closed. The steps match the remove procedure except for the
 * number 1 and the mode string.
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

public class P108Procedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// A null entity returns early, and any other non-living entity gets ItemStack.EMPTY, so it
		// falls through unchanged.
		ItemStack ItemInHand = entity instanceof LivingEntity _livEnt ? _livEnt.getMainHandItem() : ItemStack.EMPTY;
		if (SarosRoadBlocksModModItems.BRUSH
				.get() == ItemInHand.getItem()
				|| SarosRoadBlocksModModItems.BRUSH_FULL
				.get() == ItemInHand.getItem()
				|| SarosRoadBlocksModModItems.BRUSH_GRADE
				.get() == ItemInHand.getItem()
				|| SarosRoadBlocksModModItems.BRUSH_ECKE
				.get() == ItemInHand.getItem()
				|| SarosRoadBlocksModModItems.BRUSH_GRAD_ECK
				.get() == ItemInHand.getItem()) {
			ItemInHand.set(DataComponents.CUSTOM_MODEL_DATA, CustomModelDataHelper.fromInt(1));
			ItemInHand.set(SarosRoadBlocksModModDataComponents.MODI.get(), "ohae");
			if (entity instanceof Player _player)
				_player.closeContainer();
		}
	}
}
