package de.zaltatia.sarosroadblocksmod.item;

import de.zaltatia.sarosroadblocksmod.procedures.ConvertProcedure;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * An older single-purpose brush; using it turns it into the plain brush. The other older brush
 * items extend it.
 */
public class BrushFullItem extends Item {
	/**
	 * stacksTo(1) is forced whatever the caller passed, and every subclass inherits it.
	 */
	public BrushFullItem(Item.Properties properties) {
		super(properties.stacksTo(1));
	}

	@Override
	public InteractionResult use(Level world, Player player, InteractionHand hand) {
		// The conversion replaces the main-hand stack, so only a brush held there converts.
		if (hand != InteractionHand.MAIN_HAND)
			return InteractionResult.PASS;
		// use is called on both client and server, so the conversion runs on each side. SUCCESS
		// swings the hand.
		ConvertProcedure.execute(player);
		return InteractionResult.SUCCESS;
	}
}
