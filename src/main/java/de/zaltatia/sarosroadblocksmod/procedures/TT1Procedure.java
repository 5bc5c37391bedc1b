/*
 * Puts a held brush into the "tts" mode. When the entity's main-hand stack is one of five brush
 * items, the stack gets custom model data 1 and the MODI component "tts", and a player's open
 * container is closed. Anything else in hand, or a null entity, changes nothing.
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

public class TT1Procedure {
	public static void execute(Entity entity) {
		if (entity == null)
			return;
		// A non-living entity gets ItemStack.EMPTY, whose item matches no brush, so it falls
		// through unchanged. The off hand is never checked.
		ItemStack itemstack = entity instanceof LivingEntity _livEnt
				? _livEnt.getMainHandItem()
				: ItemStack.EMPTY;
		if (SarosRoadBlocksModModItems.BRUSH.get() == itemstack.getItem() || SarosRoadBlocksModModItems.BRUSH_FULL.get() == itemstack.getItem() || SarosRoadBlocksModModItems.BRUSH_GRADE.get() == itemstack.getItem() || SarosRoadBlocksModModItems.BRUSH_ECKE.get() == itemstack.getItem()
				|| SarosRoadBlocksModModItems.BRUSH_GRAD_ECK.get() == itemstack.getItem()) {
			itemstack.set(DataComponents.CUSTOM_MODEL_DATA, CustomModelDataHelper.fromInt(1));
			itemstack.set(SarosRoadBlocksModModDataComponents.MODI.get(), "tts");
			// Only players have a container to close; other living entities still have their brush
			// changed.
			if (entity instanceof Player player)
				player.closeContainer();
		}
	}
}
