/*
 * Registers a single menu type for GUIMenu. IMenuTypeExtension.create builds it so that extra data
 * written by the server when the menu opens reaches the client-side constructor.
 */
package de.zaltatia.sarosroadblocksmod.init;

import de.zaltatia.sarosroadblocksmod.world.inventory.GUIMenu;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SarosRoadBlocksModModMenus {
	public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.MENU,
			"saros_road_blocks_mod");
	/**
	 * GUIMenu::new binds to a constructor taking the window id, player inventory and the
	 * extra-data buffer.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<?>> GUI = REGISTRY.register("gui",
			() -> IMenuTypeExtension.create(GUIMenu::new));
}
