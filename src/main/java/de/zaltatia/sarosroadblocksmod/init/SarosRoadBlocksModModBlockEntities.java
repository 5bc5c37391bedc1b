/*
 * Registers one block entity type, the road block entity, under the mod's namespace through a
 * deferred register. The type is built lazily once the block registry has been filled, and asphalt
 * is its only valid block.
 */
package de.zaltatia.sarosroadblocksmod.init;

import de.zaltatia.sarosroadblocksmod.block.entity.RoadBlockEntity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SarosRoadBlocksModModBlockEntities {
	/**
	 * Declared before the holder below because static fields initialise in textual order; the
	 * holder's register call would otherwise hit a null register.
	 */
	public static final DeferredRegister<BlockEntityType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE,
			"saros_road_blocks_mod");
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<?>> ROAD_BLOCK_ENTITY = REGISTRY.register("road_block_entity",
			() -> {
				// RoadBlockEntity can only be attached at blocks in this set, so any road-type
				// block other than asphalt must be added here.
				final Set<Block> validBlocks = new HashSet<>();
				validBlocks.add(SarosRoadBlocksModModBlocks.ASPHALT.get());
				return new BlockEntityType<>(RoadBlockEntity::new, validBlocks);
			});
}
