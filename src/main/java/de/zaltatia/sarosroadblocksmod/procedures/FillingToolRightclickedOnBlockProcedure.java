/*
 * Handles a right-click with the filling tool on asphalt or sidewalk blocks. Each click lowers the
 * block's VARIANT level by one. Once the block is at DEFAULT, the same click tries to stack a new
 * FIFTEEN-level block of the same kind in the air above. Survival players must carry the matching
 * block item and lose one when it is placed; creative players skip both. Only asphalt keeps its
 * stored road texture and TEXTURE_VARIANT through these changes.
 */
package de.zaltatia.sarosroadblocksmod.procedures;

import de.zaltatia.sarosroadblocksmod.block.AsphaltBlock;
import de.zaltatia.sarosroadblocksmod.block.SidewalkBlock;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlocks;
import de.zaltatia.sarosroadblocksmod.util.RoadTextureManager;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class FillingToolRightclickedOnBlockProcedure {
	public static void execute(Level world, double x, double y, double z, Player entity) {
		// The click coordinates are cast to int to make the block position. Any block that is
		// neither an AsphaltBlock nor a SidewalkBlock is ignored.
		BlockPos pos = new BlockPos((int) x, (int) y, (int) z);
		BlockState state = world.getBlockState(pos);

		if(state.getBlock() instanceof AsphaltBlock){
			handleAsphalt(world, pos, state, entity);
		} else if(state.getBlock() instanceof SidewalkBlock){
			handleSidewalk(world, pos, state, entity);
		}
	}

	/**
	 * Lowers one asphalt block by a level, or grows the column upward once it is at the bottom
	 * level. The facing is read once, so the lowered block and any new block above keep the
	 * clicked block's orientation.
	 */
	private static void handleAsphalt(Level world, BlockPos pos, BlockState state, Player entity) {
		AsphaltBlock.Variant currentVariant = state.getValue(AsphaltBlock.VARIANT);
		Direction currentFacing = state.getValue(AsphaltBlock.FACING);

		// Each level maps to the next lower one, so FIVE becomes FOUR and ONE becomes DEFAULT.
		// DEFAULT maps to itself and marks a block that cannot shrink further.
		AsphaltBlock.Variant nextVariant = switch (currentVariant) {
			case FIFTEEN -> AsphaltBlock.Variant.FOURTEEN;
			case FOURTEEN -> AsphaltBlock.Variant.THIRTEEN;
			case THIRTEEN -> AsphaltBlock.Variant.TWELVE;
			case TWELVE -> AsphaltBlock.Variant.ELEVEN;
			case ELEVEN -> AsphaltBlock.Variant.TEN;
			case TEN -> AsphaltBlock.Variant.NINE;
			case NINE -> AsphaltBlock.Variant.EIGHT;
			case EIGHT -> AsphaltBlock.Variant.SEVEN;
			case SEVEN -> AsphaltBlock.Variant.SIX;
			case SIX -> AsphaltBlock.Variant.FIVE;
			case FIVE -> AsphaltBlock.Variant.FOUR;
			case FOUR -> AsphaltBlock.Variant.THREE;
			case THREE -> AsphaltBlock.Variant.TWO;
			case TWO -> AsphaltBlock.Variant.ONE;
			case ONE -> AsphaltBlock.Variant.DEFAULT;
			case DEFAULT -> AsphaltBlock.Variant.DEFAULT;
		};

		// Skipped when the block was already DEFAULT. Such a click changes nothing here and only
		// attempts the placement above.
		if (currentVariant != nextVariant) {
			// 读取当前方块纹理
			String currentTexture = RoadTextureManager.getTextureForBlock(world, pos);

			BlockState newState = state.setValue(AsphaltBlock.VARIANT, nextVariant)
					.setValue(AsphaltBlock.FACING, currentFacing);
			// UPDATE_ALL updates neighbours and sends the new state to clients.
			world.setBlock(pos, newState, Block.UPDATE_ALL);

			// 写入纹理（如果有）
			if (currentTexture != null && !currentTexture.isEmpty()) {
				// The texture is read before the state change. It is written back to the same
				// position only when it is non-empty.
				RoadTextureManager.setTextureForBlock(world, pos, currentTexture);
			}

			world.playSound(null, pos, SoundEvents.ANVIL_BREAK, SoundSource.BLOCKS, 1, 1);
		}

		// 当前方块已降到 DEFAULT 后，继续向上放置新方块，单次右键完成上下联动
		if (nextVariant == AsphaltBlock.Variant.DEFAULT) {
			// Reached in two cases: ONE was just lowered, or the block was already DEFAULT. Trace:
			// clicking a ONE block with air above sets it to DEFAULT and places a FIFTEEN block on
			// top in one click.
			BlockPos abovePos = pos.above();
			BlockState aboveState = world.getBlockState(abovePos);
			// If anything other than air is above, nothing is placed and no message is sent.
			if(aboveState.isAir()){
				// A survival player without an asphalt item is refused only the placement. The
				// block below has already been lowered to DEFAULT at this point.
				if (!entity.isCreative() && !entity.getInventory().contains(new ItemStack(SarosRoadBlocksModModBlocks.ASPHALT.get().asItem()))) {
					entity.sendSystemMessage(Component.literal("§4You need an Asphalt block!"));
					return;
				}

				// 先读取原方块纹理
				String currentTexture = RoadTextureManager.getTextureForBlock(world, pos);

				// The new block starts at the top level, FIFTEEN. It copies TEXTURE_VARIANT and
				// facing from the block below.
				BlockState newAboveState = SarosRoadBlocksModModBlocks.ASPHALT.get().defaultBlockState()
						.setValue(AsphaltBlock.VARIANT, AsphaltBlock.Variant.FIFTEEN)
						.setValue(AsphaltBlock.TEXTURE_VARIANT, state.getValue(AsphaltBlock.TEXTURE_VARIANT))
						.setValue(AsphaltBlock.FACING, currentFacing);
				world.setBlock(abovePos, newAboveState, Block.UPDATE_ALL);

				// 复制纹理到上方方块
				if(currentTexture != null && !currentTexture.isEmpty()){
					RoadTextureManager.setTextureForBlock(world, abovePos, currentTexture);
				}

				world.playSound(null, abovePos, SoundEvents.ANVIL_BREAK, SoundSource.BLOCKS, 1, 1);
				// The item is taken only after the block is placed. One unit comes from the first
				// slot, in slot order, that holds asphalt.
				if (!entity.isCreative()) {
					for (int i = 0; i < entity.getInventory().getContainerSize(); i++) {
						ItemStack stack = entity.getInventory().getItem(i);
						if (stack.getItem() == SarosRoadBlocksModModBlocks.ASPHALT.get().asItem()) {
							stack.shrink(1);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Works like the asphalt handler, with the same stepping and upward placement. No road texture
	 * or TEXTURE_VARIANT is read or copied.
	 */
	private static void handleSidewalk(Level world, BlockPos pos, BlockState state, Player entity) {
		SidewalkBlock.Variant currentVariant = state.getValue(SidewalkBlock.VARIANT);
		Direction currentFacing = state.getValue(SidewalkBlock.FACING);

		SidewalkBlock.Variant nextVariant = switch (currentVariant) {
			case FIFTEEN -> SidewalkBlock.Variant.FOURTEEN;
			case FOURTEEN -> SidewalkBlock.Variant.THIRTEEN;
			case THIRTEEN -> SidewalkBlock.Variant.TWELVE;
			case TWELVE -> SidewalkBlock.Variant.ELEVEN;
			case ELEVEN -> SidewalkBlock.Variant.TEN;
			case TEN -> SidewalkBlock.Variant.NINE;
			case NINE -> SidewalkBlock.Variant.EIGHT;
			case EIGHT -> SidewalkBlock.Variant.SEVEN;
			case SEVEN -> SidewalkBlock.Variant.SIX;
			case SIX -> SidewalkBlock.Variant.FIVE;
			case FIVE -> SidewalkBlock.Variant.FOUR;
			case FOUR -> SidewalkBlock.Variant.THREE;
			case THREE -> SidewalkBlock.Variant.TWO;
			case TWO -> SidewalkBlock.Variant.ONE;
			case ONE -> SidewalkBlock.Variant.DEFAULT;
			case DEFAULT -> SidewalkBlock.Variant.DEFAULT;
		};

		if (currentVariant != nextVariant) {
			BlockState newState = state.setValue(SidewalkBlock.VARIANT, nextVariant)
					.setValue(SidewalkBlock.FACING, currentFacing);
			world.setBlock(pos, newState, Block.UPDATE_ALL);
			world.playSound(null, pos, SoundEvents.ANVIL_BREAK, SoundSource.BLOCKS, 1, 1);
		}

		// 当前方块已降到 DEFAULT 后，继续向上放置新方块
		if (nextVariant == SidewalkBlock.Variant.DEFAULT) {
			BlockPos abovePos = pos.above();
			BlockState aboveState = world.getBlockState(abovePos);
			if(aboveState.isAir()){
				// As with asphalt, a missing sidewalk item stops only the placement, not the
				// lowering already done.
				if (!entity.isCreative() && !entity.getInventory().contains(new ItemStack(SarosRoadBlocksModModBlocks.SIDEWALK.get().asItem()))) {
					entity.sendSystemMessage(Component.literal("§4You need a Sidewalk block!"));
					return;
				}

				// Only VARIANT and FACING are set on the new block. Every other property keeps the
				// sidewalk defaults.
				BlockState newAboveState = SarosRoadBlocksModModBlocks.SIDEWALK.get().defaultBlockState()
						.setValue(SidewalkBlock.VARIANT, SidewalkBlock.Variant.FIFTEEN)
						.setValue(SidewalkBlock.FACING, currentFacing);
				world.setBlock(abovePos, newAboveState, Block.UPDATE_ALL);
				world.playSound(null, abovePos, SoundEvents.ANVIL_BREAK, SoundSource.BLOCKS, 1, 1);
				if (!entity.isCreative()) {
					for (int i = 0; i < entity.getInventory().getContainerSize(); i++) {
						ItemStack stack = entity.getInventory().getItem(i);
						if (stack.getItem() == SarosRoadBlocksModModBlocks.SIDEWALK.get().asItem()) {
							stack.shrink(1);
							break;
						}
					}
				}
			}
		}
	}
}
