/*
 * Stores which texture id an asphalt block shows and writes it into the block's saved data. The id
 * starts as "default", is changed through setTextureId, which marks the entity dirty, and is read
 * back under the key "TextureId" when the chunk loads. The entity type is looked up from the mod's
 * registry in the constructor, so entities can only be created after registration.
 */
package de.zaltatia.sarosroadblocksmod.block.entity;

import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Holds the texture id painted on an asphalt block; it is saved and loaded with the block.
 */
public class RoadBlockEntity extends BlockEntity {
	/**
	 * "default" is also the value that loading falls back to, so a block that was never painted
	 * and one whose tag has no id end up the same.
	 */
	private String textureId = "default";

	public RoadBlockEntity(BlockPos pos, BlockState state) {
		// ROAD_BLOCK_ENTITY.get() only works once the registries have been filled, so nothing may
		// construct this before then.
		super(SarosRoadBlocksModModBlockEntities.ROAD_BLOCK_ENTITY.get(), pos, state);
	}

	public String getTextureId() {
		return textureId;
	}

	public void setTextureId(String textureId) {
		this.textureId = textureId;
		// setChanged flags the chunk as needing a save; without it a new id could be lost when the
		// chunk unloads.
		setChanged();
	}

	@Override
	protected void saveAdditional(ValueOutput output) {
		super.saveAdditional(output);
		output.putString("TextureId", textureId);
	}

	@Override
	protected void loadAdditional(ValueInput input) {
		super.loadAdditional(input);
		// A missing or non-string "TextureId" gives "default" instead of failing to load.
		textureId = input.getStringOr("TextureId", "default");
	}
}
