/*
 * Registers one creative mode tab for the mod. It gets a translatable title and the logo item as
 * its icon. Its contents are a fixed list resolved from the block and item holders each time the
 * tab contents are built.
 */
package de.zaltatia.sarosroadblocksmod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SarosRoadBlocksModModTabs {
	public static final DeferredRegister<CreativeModeTab> REGISTRY = DeferredRegister.create(Registries.CREATIVE_MODE_TAB,
			"saros_road_blocks_mod");
	/**
	 * The title key must have an entry in the language files, or the raw key is shown as the tab
	 * name.
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SAROS_ROAD_BLOCKS_MOD = REGISTRY.register("saros_road_blocks_mod",
			() -> CreativeModeTab.builder().title(Component.translatable("item_group.saros_road_blocks_mod.saros_road_blocks_mod"))
					.icon(() -> new ItemStack(SarosRoadBlocksModModItems.LOGO.get())).displayItems((parameters, tabData) -> {
						// Entries appear in the order accepted here; the brush variants, rotate
						// and remove tools, and the logo are not listed and so do not show in this
						// tab.
						tabData.accept(SarosRoadBlocksModModBlocks.ASPHALT.get().asItem());
						tabData.accept(SarosRoadBlocksModModItems.BRUSH.get());
						tabData.accept(SarosRoadBlocksModModItems.HAMMER.get());
						tabData.accept(SarosRoadBlocksModModItems.FILLING_TOOL.get());
						// Block entries go through asItem(), which returns the BlockItem
						// registered for that block in the items class.
						tabData.accept(SarosRoadBlocksModModBlocks.CRASH_BARRIER.get().asItem());
						tabData.accept(SarosRoadBlocksModModBlocks.CRASH_BARRIER_POLE.get().asItem());
						tabData.accept(SarosRoadBlocksModModBlocks.STREET_LIGHT.get().asItem());
						tabData.accept(SarosRoadBlocksModModBlocks.STREET_LIGHT_POLE.get().asItem());
						tabData.accept(SarosRoadBlocksModModBlocks.CRASH_BARROER_CORNER.get().asItem());
						tabData.accept(SarosRoadBlocksModModBlocks.CRASH_BARRIER_CORNER_2.get().asItem());
						tabData.accept(SarosRoadBlocksModModBlocks.SIDEWALK.get().asItem());
						tabData.accept(SarosRoadBlocksModModBlocks.GUARD_RAIL_END.get().asItem());
						tabData.accept(SarosRoadBlocksModModBlocks.GUARD_RAIL_END_2.get().asItem());
						tabData.accept(SarosRoadBlocksModModItems.ROAD_PLANNER.get());
					}).build());
}
