/*
 * Registers the item data types that the tools keep on their stacks: a brush mode string, a
 * painted flag and a road width. Each type is persistent, so it is saved with the stack, and
 * network-synchronized, so clients see the same value. The holders can only be resolved after
 * REGISTRY has been attached to the mod bus during construction.
 */
package de.zaltatia.sarosroadblocksmod.init;

import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item data of the mod: the brush mode, the brush's painted flag and the road planner's width.
 */
public class SarosRoadBlocksModModDataComponents {
	/**
	 * Creating entries under the mod's namespace gives ids such as saros_road_blocks_mod:modi.
	 */
	public static final DeferredRegister<DataComponentType<?>> REGISTRY = DeferredRegister.create(Registries.DATA_COMPONENT_TYPE,
			"saros_road_blocks_mod");
	/**
	 * The brush mode, for example "arrow", "rotate" or "remove"; when no mode is set, stack.get
	 * returns null, which the brush treats as an invalid mode.
	 */
	public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> MODI = REGISTRY.register("modi",
			() -> DataComponentType.<String>builder().persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8).build());
	/**
	 * Saved with Codec.BOOL and sent as a single byte.
	 */
	public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> PAINTED = REGISTRY.register("painted",
			() -> DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());
	/**
	 * VAR_INT sends small widths in one byte instead of four.
	 */
	public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> ROAD_WIDTH = REGISTRY.register("road_width",
			() -> DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build());
}
