/*
 * Sets up the road blocks mod when the loader constructs it. Each registry holder is attached to
 * the mod event bus so that its blocks, items and other entries are created when the bus fires
 * registration, and the common config spec is registered with the container. Three listeners then
 * run the pack scan at common setup, add the roads command whenever commands are registered, and
 * run the snowfall handler after each server level's tick. Everything is wired inside the
 * constructor, because the mod bus only accepts registries and listeners before loading moves on.
 */
package de.zaltatia.sarosroadblocksmod;

import de.zaltatia.sarosroadblocksmod.command.RoadsCommand;
import de.zaltatia.sarosroadblocksmod.config.ModConfigs;
import de.zaltatia.sarosroadblocksmod.event.SnowfallHandler;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlockEntities;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlocks;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModDataComponents;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModItems;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModMenus;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModSounds;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModTabs;
import de.zaltatia.sarosroadblocksmod.packs.PackManager;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Entry point: attaches every registry of init/ to the mod bus, registers the config spec and
 * hooks the pack scan, the roads command and the snowfall tick into the game.
 */
@Mod("saros_road_blocks_mod")
public class SarosRoadBlocksModMod {
	/**
	 * Shared logger, reachable from anywhere in the mod through the class name.
	 */
	public static final Logger LOGGER = LogManager.getLogger(SarosRoadBlocksModMod.class);

	/**
	 * The loader supplies the mod's own event bus and container; only lifecycle and registry
	 * events come through modEventBus, while gameplay events use NeoForge.EVENT_BUS.
	 */
	public SarosRoadBlocksModMod(IEventBus modEventBus, ModContainer modContainer) {
		// A DeferredRegister only creates its entries once it is attached to the mod bus, so each
		// holder read before that, such as a .get() on ROAD_BLOCK_ENTITY, would fail.
		SarosRoadBlocksModModDataComponents.REGISTRY.register(modEventBus);
		SarosRoadBlocksModModBlocks.REGISTRY.register(modEventBus);
		SarosRoadBlocksModModItems.REGISTRY.register(modEventBus);
		SarosRoadBlocksModModBlockEntities.REGISTRY.register(modEventBus);
		SarosRoadBlocksModModMenus.REGISTRY.register(modEventBus);
		SarosRoadBlocksModModSounds.REGISTRY.register(modEventBus);
		SarosRoadBlocksModModTabs.REGISTRY.register(modEventBus);
		// As a COMMON config it is loaded on both client and server, from the file
		// saros_road_blocks_mod-common.toml that the tests edit.
		modContainer.registerConfig(ModConfig.Type.COMMON, ModConfigs.SPEC);

		// Common setup fires after registration, so the scan can already use the registered blocks
		// and items.
		modEventBus.addListener(FMLCommonSetupEvent.class, event -> PackManager.scan());
		// This event fires on every server start and every data reload, so the command tree is
		// built again each time from RoadsCommand.register().
		NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class,
				event -> event.getDispatcher().register(RoadsCommand.register()));
		// Post fires after a level has finished its tick, once per tick for each loaded level on
		// both logical sides.
		NeoForge.EVENT_BUS.addListener(LevelTickEvent.Post.class, event -> {
			// Client levels are skipped, so snowfall is only decided by the server.
			if (event.getLevel() instanceof ServerLevel level)
				SnowfallHandler.onServerTick(level);
		});
	}
}
