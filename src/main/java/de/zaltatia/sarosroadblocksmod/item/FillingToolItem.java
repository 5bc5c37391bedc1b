/*
 * A tool that hands each right-click on a block to the filling procedure, with the clicked block's
 * coordinates and the player. The work runs only on the server, and only when a player made the
 * click. It stacks to one.
 */
package de.zaltatia.sarosroadblocksmod.item;

import de.zaltatia.sarosroadblocksmod.procedures.FillingToolRightclickedOnBlockProcedure;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

/**
 * Raises asphalt and sidewalk blocks back up step by step and then fills upward.
 */
public class FillingToolItem extends Item {
	/**
	 * stacksTo(1) is applied on top of the caller's properties, so the tool never stacks.
	 */
	public FillingToolItem(Item.Properties properties) {
		super(properties.stacksTo(1));
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		// A use with no player, such as one built in code with a null player, does nothing,
		// because the procedure needs a player.
		if (context.getPlayer() == null)
			return InteractionResult.PASS;
		// The procedure changes blocks, so it runs on the server only; the client returns SUCCESS
		// too, so the hand swings without changing any blocks itself.
		if (!context.getLevel().isClientSide()) {
			BlockPos pos = context.getClickedPos();
			// The clicked block is passed as separate integer coordinates, not as a BlockPos.
			FillingToolRightclickedOnBlockProcedure.execute(context.getLevel(), pos.getX(), pos.getY(), pos.getZ(), context.getPlayer());
		}
		// SUCCESS on both sides ends the use here, so no other handling of the click follows.
		return InteractionResult.SUCCESS;
	}
}
