package de.zaltatia.sarosroadblocksmod.item;

import de.zaltatia.sarosroadblocksmod.procedures.StufenProcedure;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/**
 * Steps asphalt and sidewalk blocks down in height, a sixteenth a click; sneaking sets or resets the target height.
 */
public class HammerItem extends Item {
	/**
	 * Stacks to one whatever the caller passed.
	 */
	public HammerItem(Item.Properties properties) {
		super(properties.stacksTo(1));
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		Level world = context.getLevel();
		// A use without a player, as from a machine, does nothing.
		if (player == null)
			return InteractionResult.PASS;
		// The server decides; the client only swings the hand.
		if (!world.isClientSide()) {
			BlockPos pos = context.getClickedPos();
			// Sneaking picks the target-height setting; a plain click steps the block down.
			if (player.isShiftKeyDown())
				StufenProcedure.handleHeightSetting(world, pos.getX(), pos.getY(), pos.getZ(), player);
			else
				StufenProcedure.execute(world, pos.getX(), pos.getY(), pos.getZ(), player);
		}
		return InteractionResult.SUCCESS;
	}

	/**
	 * A non-sneaking use in the air returns PASS, so it takes no action and does not swing.
	 */
	@Override
	public InteractionResult use(Level world, Player player, InteractionHand hand) {
		// Sneaking use in the air leaves target-height mode.
		if (!player.isShiftKeyDown())
			return InteractionResult.PASS;
		// The reset runs on the server only; the client just reports SUCCESS.
		if (!world.isClientSide())
			StufenProcedure.resetHeightSetting(player);
		return InteractionResult.SUCCESS;
	}

	@Override
	public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
		// The status text is rebuilt from the stack every time the tooltip is drawn.
		tooltip.add(Component.literal(StufenProcedure.getHammerStatusForPlayer(stack)));
	}
}
