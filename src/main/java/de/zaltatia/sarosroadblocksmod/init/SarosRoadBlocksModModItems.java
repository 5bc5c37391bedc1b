/*
 * Registers the mod's items: one block item per placeable block, plus standalone tool and logo
 * items. Two helpers share the work. itemProperties builds Properties carrying the item's id.
 * block wraps a block holder in a BlockItem supplier and passes it the same name. All construction
 * is deferred, so blocks are resolved only when the item registry event fires, after the block
 * registry has been populated. The creative tab reads these holders.
 */
package de.zaltatia.sarosroadblocksmod.init;

import de.zaltatia.sarosroadblocksmod.item.BrushEckeItem;
import de.zaltatia.sarosroadblocksmod.item.BrushFullItem;
import de.zaltatia.sarosroadblocksmod.item.BrushGradEckItem;
import de.zaltatia.sarosroadblocksmod.item.BrushGradeItem;
import de.zaltatia.sarosroadblocksmod.item.BrushItem;
import de.zaltatia.sarosroadblocksmod.item.FillingToolItem;
import de.zaltatia.sarosroadblocksmod.item.HammerItem;
import de.zaltatia.sarosroadblocksmod.item.LogoItem;
import de.zaltatia.sarosroadblocksmod.item.RemoveToolItem;
import de.zaltatia.sarosroadblocksmod.item.RoadPlannerItem;
import de.zaltatia.sarosroadblocksmod.item.RotateToolItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SarosRoadBlocksModModItems {
	/**
	 * Declared first so it is non-null when the static block(...) calls below run during class
	 * initialisation.
	 */
	public static final DeferredRegister<Item> REGISTRY = DeferredRegister.create(BuiltInRegistries.ITEM,
			"saros_road_blocks_mod");
	/**
	 * Each block item reuses its block's registry name, so the item and block ids coincide; the
	 * fake snow slope block gets no entry here.
	 */
	public static final DeferredHolder<Item, Item> ASPHALT = block("asphalt", SarosRoadBlocksModModBlocks.ASPHALT);
	public static final DeferredHolder<Item, Item> CRASH_BARRIER = block("crash_barrier", SarosRoadBlocksModModBlocks.CRASH_BARRIER);
	public static final DeferredHolder<Item, Item> CRASH_BARRIER_POLE = block("crash_barrier_pole",
			SarosRoadBlocksModModBlocks.CRASH_BARRIER_POLE);
	public static final DeferredHolder<Item, Item> STREET_LIGHT = block("street_light", SarosRoadBlocksModModBlocks.STREET_LIGHT);
	public static final DeferredHolder<Item, Item> STREET_LIGHT_POLE = block("street_light_pole",
			SarosRoadBlocksModModBlocks.STREET_LIGHT_POLE);
	public static final DeferredHolder<Item, Item> CRASH_BARROER_CORNER = block("crash_barroer_corner",
			SarosRoadBlocksModModBlocks.CRASH_BARROER_CORNER);
	public static final DeferredHolder<Item, Item> CRASH_BARRIER_CORNER_2 = block("crash_barrier_corner_2",
			SarosRoadBlocksModModBlocks.CRASH_BARRIER_CORNER_2);
	public static final DeferredHolder<Item, Item> SIDEWALK = block("sidewalk", SarosRoadBlocksModModBlocks.SIDEWALK);
	public static final DeferredHolder<Item, Item> GUARD_RAIL_END = block("guard_rail_end", SarosRoadBlocksModModBlocks.GUARD_RAIL_END);
	public static final DeferredHolder<Item, Item> GUARD_RAIL_END_2 = block("guard_rail_end_2",
			SarosRoadBlocksModModBlocks.GUARD_RAIL_END_2);
	public static final DeferredHolder<Item, Item> STREET_LIGHT_POLE_2 = block("street_light_pole_2",
			SarosRoadBlocksModModBlocks.STREET_LIGHT_POLE_2);
	/**
	 * From here on the items are standalone rather than block items, and each has its own class
	 * built from itemProperties with the same name as its registry key.
	 */
	public static final DeferredHolder<Item, Item> BRUSH = REGISTRY.register("brush",
			() -> new BrushItem(itemProperties("brush")));
	public static final DeferredHolder<Item, Item> HAMMER = REGISTRY.register("hammer",
			() -> new HammerItem(itemProperties("hammer")));
	public static final DeferredHolder<Item, Item> FILLING_TOOL = REGISTRY.register("filling_tool",
			() -> new FillingToolItem(itemProperties("filling_tool")));
	public static final DeferredHolder<Item, Item> LOGO = REGISTRY.register("logo",
			() -> new LogoItem(itemProperties("logo")));
	public static final DeferredHolder<Item, Item> BRUSH_FULL = REGISTRY.register("brush_full",
			() -> new BrushFullItem(itemProperties("brush_full")));
	public static final DeferredHolder<Item, Item> BRUSH_GRADE = REGISTRY.register("brush_grade",
			() -> new BrushGradeItem(itemProperties("brush_grade")));
	public static final DeferredHolder<Item, Item> BRUSH_ECKE = REGISTRY.register("brush_ecke",
			() -> new BrushEckeItem(itemProperties("brush_ecke")));
	public static final DeferredHolder<Item, Item> BRUSH_GRAD_ECK = REGISTRY.register("brush_grad_eck",
			() -> new BrushGradEckItem(itemProperties("brush_grad_eck")));
	public static final DeferredHolder<Item, Item> ROTATE_TOOL = REGISTRY.register("rotate_tool",
			() -> new RotateToolItem(itemProperties("rotate_tool")));
	public static final DeferredHolder<Item, Item> REMOVE_TOOL = REGISTRY.register("remove_tool",
			() -> new RemoveToolItem(itemProperties("remove_tool")));
	public static final DeferredHolder<Item, Item> ROAD_PLANNER = REGISTRY.register("road_planner",
			() -> new RoadPlannerItem(itemProperties("road_planner")));
	
	/**
	 * Gives the item its id; the name must match the one passed to register, for example "hammer"
	 * yields saros_road_blocks_mod:hammer for both.
	 */
	private static Item.Properties itemProperties(final String name) {
		return new Item.Properties()
				.setId(ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("saros_road_blocks_mod", name)));
	}
	
	/**
	 * The block is read only inside the supplier; calling block.get() here directly would run
	 * during class initialisation, before the block registry is filled, and fail.
	 */
	private static DeferredHolder<Item, Item> block(final String name, final DeferredHolder<Block, Block> block) {
		// Using name for both the registry key and the Properties id keeps the two equal by
		// construction, which is why block items go through this helper instead of register.
		return REGISTRY.register(name, () -> new BlockItem(block.get(), itemProperties(name)));
	}
}
