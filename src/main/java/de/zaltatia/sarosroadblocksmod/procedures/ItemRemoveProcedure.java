/*
 * Switches a held brush into the "remove" mode. If the given entity's main-hand item is any of the
 * five brush items, the stack gets custom model data built from 0 and the MODI component "remove",
 * and a player's open container is then closed. Every other procedure here sets model data from 1,
 * and only this one uses 0. Any other item, or a null entity, leaves everything unchanged.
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

public class ItemRemoveProcedure {
    public static void execute(Entity entity) {
        if (entity == null)
            return;
        // Entities that are not living fall back to ItemStack.EMPTY, whose item matches none of
        // the brushes, so they skip the block below.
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
            ItemInHand.set(DataComponents.CUSTOM_MODEL_DATA, CustomModelDataHelper.fromInt(0));
            ItemInHand.set(SarosRoadBlocksModModDataComponents.MODI.get(), "remove");
            // Closing happens only after a brush was changed; a living entity that is not a player
            // keeps its changed item and nothing is closed.
            if (entity instanceof Player _player)
                _player.closeContainer();
        }
    }
}
