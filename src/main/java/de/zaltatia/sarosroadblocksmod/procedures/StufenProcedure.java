package de.zaltatia.sarosroadblocksmod.procedures;

import de.zaltatia.sarosroadblocksmod.block.AsphaltBlock;
import de.zaltatia.sarosroadblocksmod.block.SidewalkBlock;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlocks;
import de.zaltatia.sarosroadblocksmod.item.HammerItem;
import de.zaltatia.sarosroadblocksmod.util.RoadTextureManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Hammer actions on road blocks. Right-clicking either applies a stored target height or steps the
 * block up one height, and taking a block at FIFTEEN merges it into the block below. Both maps are
 * static, keyed by player UUID and never pruned here; the stored target that actually decides
 * behaviour lives on the hammer item.
 */
public class StufenProcedure {
	// Map to track the target height each player has set (stores block variant and block type)
	private static final Map<UUID, TargetVariant> playerTargetVariants = new HashMap<>();
	
	// Map to track highlight timers for visual feedback
	private static final Map<UUID, Long> playerHighlightTimers = new HashMap<>();
	
	// Class to store both the variant ordinal and whether it's an asphalt block or a sidewalk block
	private static class TargetVariant {
		/**
		 * Ordinal into AsphaltBlock.Variant or SidewalkBlock.Variant, depending on isAsphalt. It
		 * is clamped only when applied.
		 */
		public final int variantOrdinal;
		public final boolean isAsphalt;
		
		public TargetVariant(int variantOrdinal, boolean isAsphalt) {
			this.variantOrdinal = variantOrdinal;
			this.isAsphalt = isAsphalt;
		}
	}

	/**
	 * The doubles are cast to int, which truncates toward zero, not down. So x = -0.5 gives 0, not
	 * -1, and callers should pass block coordinates.
	 */
	public static void execute(Level world, double x, double y, double z, Player player) {
		BlockPos pos = new BlockPos((int) x, (int) y, (int) z);
		BlockState state = world.getBlockState(pos);
		
		// Check if hammer has stored target variant
		TargetVariant targetVariant = readHammerTarget(player);
		// A stored target takes priority over cycling. Its isAsphalt flag is ignored here, so a
		// target taken from asphalt is also applied to sidewalk by ordinal.
		if (targetVariant != null) {
			// Apply the stored variant to the target block
			applyTargetVariant(world, pos, state, player, targetVariant);
			return;
		}
		
		// Normal right-click behavior - cycle through variants
		if (state.getBlock() instanceof AsphaltBlock) {
			// Blocks that are neither asphalt nor sidewalk are left untouched and get no message
			// in this mode.
			handleAsphalt(world, pos, state, player);
		} else if (state.getBlock() instanceof SidewalkBlock) {
			// Regular sidewalk blocks can be upgraded too
			handleSidewalk(world, pos, state, player);
		}
	}
	
	/**
	 * Handle height setting mode - sets target variant for the player's hammer
	 * @param world The world level
	 * @param x X position of the block
	 * @param y Y position of the block  
	 * @param z Z position of the block
	 * @param player The player using the hammer
	 */
	public static void handleHeightSetting(Level world, double x, double y, double z, Player player) {
		// Records the clicked block's height as the target. It is written both to the per-player
		// map and to every hammer held in either hand.
		UUID playerId = player.getUUID();
		BlockPos pos = new BlockPos((int) x, (int) y, (int) z);
		BlockState state = world.getBlockState(pos);
		
		// Check if player is right-clicking on an asphalt block
		if (state.getBlock() instanceof AsphaltBlock) {
			// For asphalt blocks, store the variant with the asphalt indicator
			int variantOrdinal = state.getValue(AsphaltBlock.VARIANT).ordinal();
			// The map entry is written here, but reads in this class come from the hammer, not
			// from this map.
			playerTargetVariants.put(playerId, new TargetVariant(variantOrdinal, true));
			playerHighlightTimers.put(playerId, world.getGameTime());
			
			// Update hammer NBT for tooltip display
			updateHammerNBT(player, variantOrdinal, true);
			
			// Show the target height to the player
			player.sendOverlayMessage(Component.literal("§aTarget height set to: " + variantOrdinal));
			
			// Add some feedback
			world.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.BLOCKS, 1.0f, 1.0f);
			spawnHighlightParticles(world, pos);
		} else if (state.getBlock() instanceof SidewalkBlock) {
			// For sidewalk blocks, store the variant without the asphalt indicator
			int variantOrdinal = state.getValue(SidewalkBlock.VARIANT).ordinal();
			playerTargetVariants.put(playerId, new TargetVariant(variantOrdinal, false));
			playerHighlightTimers.put(playerId, world.getGameTime());
			
			// Update hammer NBT for tooltip display
			updateHammerNBT(player, variantOrdinal, false);
			
			// Show the target height to the player
			player.sendOverlayMessage(Component.literal("§aTarget height set to: " + variantOrdinal));
			
			// Add some feedback
			world.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.BLOCKS, 1.0f, 1.0f);
			spawnHighlightParticles(world, pos);
		} else {
			// The previous target is kept when the player clicks a non-road block.
			player.sendOverlayMessage(Component.literal("§cPlease click on an asphalt or sidewalk block to set target height"));
		}
	}
	
	/**
	 * Reset height setting mode
	 * @param player The player using the hammer
	 */
	public static void resetHeightSetting(Player player) {
		// Reset depends on the hammer data, so a map entry without a tagged hammer in hand is not
		// cleared.
		UUID playerId = player.getUUID();
		
		// Check if player has a stored target (check the actual hammer)
		TargetVariant existingTarget = readHammerTarget(player);
		if (existingTarget != null) {
			// Remove the stored target height
			playerTargetVariants.remove(playerId);
			playerHighlightTimers.remove(playerId);
			
			// Clear hammer NBT data
			clearHammerNBT(player);
			
			// Tell the player the height was reset
			player.sendOverlayMessage(Component.literal("§aHeight level reset to normal mode"));
			player.level().playSound(null, player.blockPosition(), SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.5f, 1.0f);
		} else {
			player.sendOverlayMessage(Component.literal("§7No height level was set"));
		}
	}
	
	/**
	 * The target kind recorded on the hammer is not checked; only the clicked block's type picks
	 * the branch.
	 */
	private static void applyTargetVariant(Level world, BlockPos pos, BlockState state, Player player, TargetVariant targetVariant) {
		if (state.getBlock() instanceof AsphaltBlock) {
			// Apply asphalt block variant
			applyAsphaltVariant(world, pos, state, player, targetVariant.variantOrdinal);
		} else if (state.getBlock() instanceof SidewalkBlock) {
			// Apply sidewalk block variant
			applySidewalkVariant(world, pos, state, player, targetVariant.variantOrdinal);
		} else {
			player.sendOverlayMessage(Component.literal("§cPlease click on an asphalt or sidewalk block"));
		}
	}
	
	/**
	 * Keeps the existing FACING so that changing the height never rotates the block.
	 */
	private static void applyAsphaltVariant(Level world, BlockPos pos, BlockState state, Player player, int targetVariantOrdinal) {
		var currentFacing = state.getValue(AsphaltBlock.FACING);
		
		// Clamp the target variant ordinal to valid range
		int safeVariantOrdinal = Math.max(0, Math.min(AsphaltBlock.Variant.values().length - 1, targetVariantOrdinal));
		
		// Get the AsphaltBlock.Variant by ordinal
		AsphaltBlock.Variant targetVariant = AsphaltBlock.Variant.values()[safeVariantOrdinal];
		
		// Apply the variant
		updateAsphaltBlock(world, pos, state, targetVariant, currentFacing);
		// Just a light feedback message for the actual height setting
		player.sendOverlayMessage(Component.literal("§7Block set to height: " + safeVariantOrdinal));
	}
	
	/**
	 * Same as the asphalt path, but clamped to the sidewalk enum. An ordinal of 20 becomes
	 * values().length - 1.
	 */
	private static void applySidewalkVariant(Level world, BlockPos pos, BlockState state, Player player, int targetVariantOrdinal) {
		var currentFacing = state.getValue(SidewalkBlock.FACING);
		
		// Clamp the target variant ordinal to valid range for sidewalk blocks
		int safeVariantOrdinal = Math.max(0, Math.min(SidewalkBlock.Variant.values().length - 1, targetVariantOrdinal));
		
		// Get the SidewalkBlock.Variant by ordinal
		SidewalkBlock.Variant targetVariant = SidewalkBlock.Variant.values()[safeVariantOrdinal];
		
		// Apply the variant
		updateSidewalkBlock(world, pos, state, targetVariant, currentFacing);
		// Just a light feedback message for the actual height setting
		player.sendOverlayMessage(Component.literal("§7Block set to height: " + safeVariantOrdinal));
	}
	
	/**
	 * Read target variant from hammer NBT and whether it's an asphalt block
	 */
	private static TargetVariant readHammerTarget(Player player) {
		// Check main hand first, then off hand
		for (ItemStack hand : new ItemStack[]{player.getMainHandItem(), player.getOffhandItem()}) {
			// Main hand is checked before off hand. The first hammer that carries a target wins,
			// and an untagged main-hand hammer falls through to the off hand.
			if (hand.getItem() instanceof HammerItem) {
				CompoundTag tag = hand.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
				if (tag.contains("HammerTargetHeight")) {
					// The key is present here, so the 0 fallback only applies if the stored type
					// is not an int.
					int targetHeight = tag.getInt("HammerTargetHeight").orElse(0);
					boolean isAsphalt = tag.getBoolean("HammerIsAsphalt").orElse(false);
					return new TargetVariant(targetHeight, isAsphalt);
				}
			}
		}
		return null;
	}
	
	/**
	 * Get the current hammer status for display in tooltips
	 */
	public static String getHammerStatusForPlayer(ItemStack itemStack) {
		// Reads the given stack directly, with no player involved. A missing CUSTOM_DATA is
		// treated as having no target.
		CustomData customData = itemStack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
		CompoundTag tag = customData.copyTag();
		if (tag.contains("HammerTargetHeight")) {
			int targetHeight = tag.getInt("HammerTargetHeight").orElse(0);
			boolean isAsphalt = tag.getBoolean("HammerIsAsphalt").orElse(false);
			String blockType = isAsphalt ? "Asphalt" : "Sidewalk";
			return "Target height: " + targetHeight + " (" + blockType + ")";
		}
		return "Normal mode (right-click to cycle)";
	}
	
	/**
	 * Update hammer NBT with target height and block type
	 */
	private static void updateHammerNBT(Player player, int variantOrdinal, boolean isAsphalt) {
		// Update both main hand and off hand hammers
		for (ItemStack hand : new ItemStack[]{player.getMainHandItem(), player.getOffhandItem()}) {
			if (hand.getItem() instanceof HammerItem) {
				CompoundTag tag = hand.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
				tag.putInt("HammerTargetHeight", variantOrdinal);
				tag.putBoolean("HammerIsAsphalt", isAsphalt);
				// The tag is a copy, so the change only takes effect once the component is set
				// back on the stack.
				hand.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
			}
		}
	}
	
	/**
	 * Clear hammer NBT data
	 */
	private static void clearHammerNBT(Player player) {
		// Clear both main hand and off hand hammers
		for (ItemStack hand : new ItemStack[]{player.getMainHandItem(), player.getOffhandItem()}) {
			if (hand.getItem() instanceof HammerItem) {
				CompoundTag tag = hand.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
				tag.remove("HammerTargetHeight");
				tag.remove("HammerIsAsphalt");
				// The other keys in the custom data are kept; only the two hammer keys are
				// removed.
				hand.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
			}
		}
	}
	
	/**
	 * Below FIFTEEN the height steps up by one. At FIFTEEN, an asphalt block directly below is set
	 * to DEFAULT with this block's facing, and this block is removed and returned as an item. With
	 * no asphalt below, nothing happens.
	 */
	private static void handleAsphalt(Level world, BlockPos pos, BlockState state, Player player) {
		AsphaltBlock.Variant currentVariant = state.getValue(AsphaltBlock.VARIANT);
		var currentFacing = state.getValue(AsphaltBlock.FACING);
		if (currentVariant == AsphaltBlock.Variant.FIFTEEN) {
			BlockPos belowPos = pos.below();
			BlockState belowState = world.getBlockState(belowPos);
			if (belowState.getBlock() instanceof AsphaltBlock) {
				updateAsphaltBlock(world, belowPos, belowState, AsphaltBlock.Variant.DEFAULT, currentFacing);
				removeAndGiveItem(world, pos, player, new ItemStack(SarosRoadBlocksModModBlocks.ASPHALT.get()));
			}
		} else {
			AsphaltBlock.Variant nextVariant = getNextAsphaltVariant(currentVariant);
			updateAsphaltBlock(world, pos, state, nextVariant, currentFacing);
		}
	}
	
	/**
	 * Sidewalk counterpart of handleAsphalt, with the same FIFTEEN merge rule.
	 */
	private static void handleSidewalk(Level world, BlockPos pos, BlockState state, Player player) {
		SidewalkBlock.Variant currentVariant = state.getValue(SidewalkBlock.VARIANT);
		var currentFacing = state.getValue(SidewalkBlock.FACING);
		if (currentVariant == SidewalkBlock.Variant.FIFTEEN) {
			BlockPos belowPos = pos.below();
			BlockState belowState = world.getBlockState(belowPos);
			if (belowState.getBlock() instanceof SidewalkBlock) {
				updateSidewalkBlock(world, belowPos, belowState, SidewalkBlock.Variant.DEFAULT, currentFacing);
				removeAndGiveItem(world, pos, player, new ItemStack(SarosRoadBlocksModModBlocks.SIDEWALK.get()));
			}
		} else {
			SidewalkBlock.Variant nextVariant = getNextSidewalkVariant(currentVariant);
			updateSidewalkBlock(world, pos, state, nextVariant, currentFacing);
		}
	}
	
	/**
	 * FIFTEEN and any unlisted constant map to FIFTEEN. Callers handle FIFTEEN before this, so
	 * cycling never wraps around.
	 */
	private static AsphaltBlock.Variant getNextAsphaltVariant(AsphaltBlock.Variant current) {
		return switch (current) {
			case DEFAULT -> AsphaltBlock.Variant.ONE;
			case ONE -> AsphaltBlock.Variant.TWO;
			case TWO -> AsphaltBlock.Variant.THREE;
			case THREE -> AsphaltBlock.Variant.FOUR;
			case FOUR -> AsphaltBlock.Variant.FIVE;
			case FIVE -> AsphaltBlock.Variant.SIX;
			case SIX -> AsphaltBlock.Variant.SEVEN;
			case SEVEN -> AsphaltBlock.Variant.EIGHT;
			case EIGHT -> AsphaltBlock.Variant.NINE;
			case NINE -> AsphaltBlock.Variant.TEN;
			case TEN -> AsphaltBlock.Variant.ELEVEN;
			case ELEVEN -> AsphaltBlock.Variant.TWELVE;
			case TWELVE -> AsphaltBlock.Variant.THIRTEEN;
			case THIRTEEN -> AsphaltBlock.Variant.FOURTEEN;
			case FOURTEEN -> AsphaltBlock.Variant.FIFTEEN;
			default -> AsphaltBlock.Variant.FIFTEEN;
		};
	}
	
	private static SidewalkBlock.Variant getNextSidewalkVariant(SidewalkBlock.Variant current) {
		return switch (current) {
			case DEFAULT -> SidewalkBlock.Variant.ONE;
			case ONE -> SidewalkBlock.Variant.TWO;
			case TWO -> SidewalkBlock.Variant.THREE;
			case THREE -> SidewalkBlock.Variant.FOUR;
			case FOUR -> SidewalkBlock.Variant.FIVE;
			case FIVE -> SidewalkBlock.Variant.SIX;
			case SIX -> SidewalkBlock.Variant.SEVEN;
			case SEVEN -> SidewalkBlock.Variant.EIGHT;
			case EIGHT -> SidewalkBlock.Variant.NINE;
			case NINE -> SidewalkBlock.Variant.TEN;
			case TEN -> SidewalkBlock.Variant.ELEVEN;
			case ELEVEN -> SidewalkBlock.Variant.TWELVE;
			case TWELVE -> SidewalkBlock.Variant.THIRTEEN;
			case THIRTEEN -> SidewalkBlock.Variant.FOURTEEN;
			case FOURTEEN -> SidewalkBlock.Variant.FIFTEEN;
			default -> SidewalkBlock.Variant.FIFTEEN;
		};
	}
	
	/**
	 * The texture is read before setBlock and written back afterwards, because changing the state
	 * can lose the stored texture. A null or empty texture is not restored.
	 */
	private static void updateAsphaltBlock(Level world, BlockPos pos, BlockState state, AsphaltBlock.Variant nextVariant, Direction currentFacing) {
		// Preserve current texture before setting new state
		String currentTexture = RoadTextureManager.getTextureForBlock(world, pos);
		
		BlockState newState = state.setValue(AsphaltBlock.VARIANT, nextVariant)
				.setValue(AsphaltBlock.FACING, currentFacing);
		// UPDATE_ALL both notifies neighbours and sends the change to clients.
		world.setBlock(pos, newState, Block.UPDATE_ALL);
		
		// Restore texture after state change
		if (currentTexture != null && !currentTexture.isEmpty()) {
			RoadTextureManager.setTextureForBlock(world, pos, currentTexture);
		}
		
		world.playSound(null, pos, SoundEvents.ANVIL_BREAK, SoundSource.BLOCKS, 1.0f, 1.0f);
	}
	
	/**
	 * No texture preservation is done here, unlike on the asphalt path.
	 */
	private static void updateSidewalkBlock(Level world, BlockPos pos, BlockState state, SidewalkBlock.Variant nextVariant, Direction currentFacing) {
		BlockState newState = state.setValue(SidewalkBlock.VARIANT, nextVariant)
				.setValue(SidewalkBlock.FACING, currentFacing);
		world.setBlock(pos, newState, Block.UPDATE_ALL);
		world.playSound(null, pos, SoundEvents.ANVIL_BREAK, SoundSource.BLOCKS, 1.0f, 1.0f);
	}
	
	/**
	 * The block is removed before the item is given. Creative players get no item. With a full
	 * inventory the item is dropped at the player.
	 */
	private static void removeAndGiveItem(Level world, BlockPos pos, Player player, ItemStack itemStack) {
		world.removeBlock(pos, false);
		if (!player.isCreative()) {
			if (!player.addItem(itemStack)) player.drop(itemStack, false);
		}
		world.playSound(null, pos, SoundEvents.ANVIL_BREAK, SoundSource.BLOCKS, 1.0f, 1.0f);
	}
	
	private static void spawnHighlightParticles(Level world, BlockPos pos) {
		// Particles are only sent on the server. On the client side this does nothing.
		if (world instanceof ServerLevel serverWorld) {
			// Spawn particles at random positions around the target position
			for (int i = 0; i < 8; i++) {
				// The offset spans ±0.9 horizontally and +0.1 to +1.9 vertically from the block
				// centre, so particles appear around and above the block.
				double offsetX = world.getRandom().nextDouble() * 1.8 - 0.9;
				double offsetY = world.getRandom().nextDouble() * 1.8 + 0.1;
				double offsetZ = world.getRandom().nextDouble() * 1.8 - 0.9;
				
				serverWorld.sendParticles(ParticleTypes.END_ROD, 
					pos.getX() + 0.5 + offsetX, 
					pos.getY() + 0.5 + offsetY, 
					pos.getZ() + 0.5 + offsetZ, 
					1, 0, 0, 0, 0);
			}
		}
	}
}
