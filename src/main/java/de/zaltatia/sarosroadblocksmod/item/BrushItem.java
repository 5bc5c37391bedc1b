package de.zaltatia.sarosroadblocksmod.item;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;
import de.zaltatia.sarosroadblocksmod.block.AsphaltBlock;
import de.zaltatia.sarosroadblocksmod.config.ModConfigs;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModDataComponents;
import de.zaltatia.sarosroadblocksmod.util.CustomModelDataHelper;
import de.zaltatia.sarosroadblocksmod.util.RoadTextureManager;
import de.zaltatia.sarosroadblocksmod.world.inventory.GUIMenuFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.loading.FMLPaths;

/**
 * Brush that edits asphalt blocks according to the mode stored on the stack; shift-use opens the
 * mode menu instead.
 */
public class BrushItem extends Item {
	public BrushItem(Item.Properties properties) {
		// Single-item stacks keep the painted flag and mode per brush rather than shared across a
		// stack.
		super(properties.stacksTo(1).rarity(Rarity.UNCOMMON));
	}

	private boolean isPainted(ItemStack stack) {
		return stack.getOrDefault(SarosRoadBlocksModModDataComponents.PAINTED.get(), false);
	}

	/**
	 * Flips the painted flag and keeps the model data in step, so the visual always follows the
	 * flag.
	 */
	private void togglePainted(ItemStack stack) {
		boolean painted = !isPainted(stack);
		stack.set(SarosRoadBlocksModModDataComponents.PAINTED.get(), painted);
		// Mirror the painted state in CustomModelData (1 = painted, 0 = unpainted)
		stack.set(DataComponents.CUSTOM_MODEL_DATA,
				CustomModelDataHelper.fromInt(painted ? 1 : 0));
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		Player player = context.getPlayer();
		Level world = context.getLevel();
		ItemStack stack = context.getItemInHand();

		// Check block interaction permission
		if (player != null && !player.mayUseItemAt(context.getClickedPos(), context.getClickedFace(), stack)) {
			if (ModConfigs.DEBUG_BRUSH.get()) {
				SarosRoadBlocksModMod.LOGGER.warn("[Brush] no permission to use at {} {} {}",
						context.getClickedPos().getX(), context.getClickedPos().getY(), context.getClickedPos().getZ());
				player.sendOverlayMessage(Component.translatable("message.saros_road_blocks_mod.brush.no_permission"));
			}
			return InteractionResult.FAIL;
		}
		// Handle shift+click for GUI opening
		if (player != null && player.isShiftKeyDown()) {
			// Open GUI only on the server side
			if (!world.isClientSide()) {
				// The clicked block's position goes to the client with the menu.
				player.openMenu(new GUIMenuFactory(context.getClickedPos()), context.getClickedPos());
			}
			// Returned on both sides so the client does not fall through to painting while the
			// server opens the menu.
			return InteractionResult.SUCCESS;
		}

		// Regular paint mode: handle normal right-click on blocks
		BlockPos pos = context.getClickedPos();
		BlockState blockState = world.getBlockState(pos);
		if (blockState.getBlock() instanceof AsphaltBlock) {
			// Get mode from the item's data component, default to empty/paint mode
			String modi = stack.getOrDefault(SarosRoadBlocksModModDataComponents.MODI.get(), "");

			BlockState newState = blockState; // working state
			boolean textureChanged = false;
			if ("rotate".equals(modi)) {
				newState = blockState.rotate(world, pos, Rotation.CLOCKWISE_90);
			} else if ("remove".equals(modi)) {
				// Remove mode: reset to vanilla texture
				newState = blockState.setValue(AsphaltBlock.TEXTURE_VARIANT, AsphaltBlock.TextureVariant.DEFAULT);
				// Also set block entity texture to "default" to override any previous custom textures
				RoadTextureManager.setTextureForBlock(world, pos, "default");
				textureChanged = true;
				// Force block update so the client syncs the change
				if (!world.isClientSide()) {
					// UPDATE_ALL notifies neighbours and sends the change to clients.
					world.sendBlockUpdated(pos, blockState, newState, Block.UPDATE_ALL);
				}
			} else {
				// Normal mode: apply the stored mode as texture variant
				try {
					if (ModConfigs.DEBUG_BRUSH.get()) {
						SarosRoadBlocksModMod.LOGGER.info("[Brush] applying modi={} at {} {} {}",
								modi, pos.getX(), pos.getY(), pos.getZ());
					}
					// Mode strings map to enum constants case-insensitively, e.g. "arrow" becomes
					// ARROW; an unknown name throws IllegalArgumentException and is handled below.
					AsphaltBlock.TextureVariant variant = AsphaltBlock.TextureVariant.valueOf(modi.toUpperCase(Locale.ROOT));
					newState = blockState.setValue(AsphaltBlock.TEXTURE_VARIANT, variant);

					// Face in player's facing direction (north when no player uses the brush)
					Direction playerFacing = context.getHorizontalDirection();
					newState = newState.setValue(AsphaltBlock.FACING, playerFacing);

					// Also set block entity texture so custom textures persist
					RoadTextureManager.setTextureForBlock(world, pos, modi.toLowerCase());
					textureChanged = true;
					// Force block update so the client syncs the change
					if (!world.isClientSide()) {
						world.sendBlockUpdated(pos, blockState, newState, Block.UPDATE_ALL);
					}

					// Play paint sound
					if (newState != blockState || textureChanged) {
						playPaintSound(world, pos, player);
					}
				} catch (IllegalArgumentException e) {
					// Invalid mode stored on the item: notify player and do not change block
					if (player != null) player.sendOverlayMessage(Component.translatable("message.saros_road_blocks_mod.brush.invalid_mode", modi));
					if (ModConfigs.DEBUG_BRUSH.get()) SarosRoadBlocksModMod.LOGGER.error("[Brush] invalid modi '{}'", modi);
					// PASS leaves the block untouched and lets other handlers act on the click.
					return InteractionResult.PASS;
				}
			}
			// Rotation only enters this block if the rotated state differs; a block that rotates
			// to the same state falls through to PASS.
			if (newState != blockState || textureChanged) {
				world.setBlock(pos, newState, Block.UPDATE_ALL);
				// Trigger block entity update if needed
				if (!world.isClientSide()) {
					net.minecraft.world.level.block.entity.BlockEntity be = world.getBlockEntity(pos);
					if (be != null) {
						// Marks the block entity dirty so the texture written by
						// RoadTextureManager is saved with the chunk.
						be.setChanged();
						world.sendBlockUpdated(pos, newState, newState, Block.UPDATE_ALL);
					}
				}
				return InteractionResult.SUCCESS;
			}
		} else {
			if (player != null) {
				player.sendOverlayMessage(Component.translatable("message.saros_road_blocks_mod.brush.not_asphalt"));
			}
			if (ModConfigs.DEBUG_BRUSH.get()) SarosRoadBlocksModMod.LOGGER.warn("[Brush] tried to use on non-asphalt at {} {} {}", pos.getX(), pos.getY(), pos.getZ());
		}
		return InteractionResult.PASS;
	}

	/**
	 * Sound plays only when the config JSON has "sounds" set to true; a missing file, a missing
	 * key or bad JSON is swallowed and yields silence.
	 */
	private void playPaintSound(Level world, BlockPos pos, Player player) {
		File configroads = new File(FMLPaths.GAMEDIR.get().toString() + "/config/", File.separator + "saro´s_road_blocks_mod.json");
		try {
			BufferedReader bufferedReader = new BufferedReader(new FileReader(configroads));
			StringBuilder jsonstringbuilder = new StringBuilder();
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				jsonstringbuilder.append(line);
			}
			bufferedReader.close();

			JsonObject main = new Gson().fromJson(jsonstringbuilder.toString(), JsonObject.class);
			if (main.get("sounds").getAsBoolean()) {
				Identifier soundLocation = Identifier.parse("saros_road_blocks_mod:streichen");
				// Guards against the sound not being registered, which would otherwise throw
				// inside the lookup.
				if (BuiltInRegistries.SOUND_EVENT.containsKey(soundLocation)) {
					// The server broadcasts to nearby players but the user; the client plays only
					// locally so its own user hears it at once.
					if (!world.isClientSide()) {
						world.playSound(player, pos, BuiltInRegistries.SOUND_EVENT.getValue(soundLocation),
								SoundSource.BLOCKS, 1.0F, 1.0F);
					} else {
						world.playLocalSound(pos.getX(), pos.getY(), pos.getZ(),
								BuiltInRegistries.SOUND_EVENT.getValue(soundLocation),
								SoundSource.BLOCKS, 1.0F, 1.0F, false);
					}
				}
			}
		} catch (Exception ignored) {
			// Silently fail if we can't read the config
		}
	}
}
