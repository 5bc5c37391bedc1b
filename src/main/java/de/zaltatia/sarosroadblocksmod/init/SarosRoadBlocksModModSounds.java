/*
 * Registers the mod's one sound event, "streichen", under the mod namespace.
 */
package de.zaltatia.sarosroadblocksmod.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SarosRoadBlocksModModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT,
			"saros_road_blocks_mod");
	public static final DeferredHolder<SoundEvent, SoundEvent> STREICHEN = REGISTRY.register("streichen",
			() -> SoundEvent.createVariableRangeEvent(Identifier.fromNamespaceAndPath("saros_road_blocks_mod", "streichen")));
}
