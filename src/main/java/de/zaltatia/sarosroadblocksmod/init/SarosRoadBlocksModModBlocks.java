/*
 * Declares every block of the mod as a deferred holder in one register. Each supplier builds its
 * block only when the block registry event fires, so get() on a holder before that fails. Most
 * blocks receive Properties carrying just their registry id from blockProperties. The fake snow
 * slope receives a bare key instead. The item, block entity and tab classes read these holders
 * from inside their own suppliers, which run after blocks exist.
 */
package de.zaltatia.sarosroadblocksmod.init;

import de.zaltatia.sarosroadblocksmod.block.AsphaltBlock;
import de.zaltatia.sarosroadblocksmod.block.CrashBarrierBlock;
import de.zaltatia.sarosroadblocksmod.block.CrashBarrierCorner2Block;
import de.zaltatia.sarosroadblocksmod.block.CrashBarrierCornerBlock;
import de.zaltatia.sarosroadblocksmod.block.CrashBarrierPoleBlock;
import de.zaltatia.sarosroadblocksmod.block.FakeSnowSlopeBlock;
import de.zaltatia.sarosroadblocksmod.block.GuardRailEnd2Block;
import de.zaltatia.sarosroadblocksmod.block.GuardRailEndBlock;
import de.zaltatia.sarosroadblocksmod.block.SidewalkBlock;
import de.zaltatia.sarosroadblocksmod.block.StreetLightBlock;
import de.zaltatia.sarosroadblocksmod.block.StreetLightPole2Block;
import de.zaltatia.sarosroadblocksmod.block.StreetLightPoleBlock;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SarosRoadBlocksModModBlocks {
	/**
	 * This must stay the first field: the holders below call register on it during static
	 * initialisation, which runs top to bottom.
	 */
	public static final DeferredRegister<Block> REGISTRY = DeferredRegister.create(BuiltInRegistries.BLOCK,
			"saros_road_blocks_mod");
	/**
	 * The string given to register and the one passed to blockProperties must be identical,
	 * because the block's stored id has to equal the name it is registered under; "asphalt"
	 * appears in both places for that reason.
	 */
	public static final DeferredHolder<Block, Block> ASPHALT = REGISTRY.register("asphalt",
			() -> new AsphaltBlock(blockProperties("asphalt")));
	public static final DeferredHolder<Block, Block> CRASH_BARRIER = REGISTRY.register("crash_barrier",
			() -> new CrashBarrierBlock(blockProperties("crash_barrier")));
	public static final DeferredHolder<Block, Block> CRASH_BARRIER_POLE = REGISTRY.register("crash_barrier_pole",
			() -> new CrashBarrierPoleBlock(blockProperties("crash_barrier_pole")));
	public static final DeferredHolder<Block, Block> STREET_LIGHT = REGISTRY.register("street_light",
			() -> new StreetLightBlock(blockProperties("street_light")));
	public static final DeferredHolder<Block, Block> STREET_LIGHT_POLE = REGISTRY.register("street_light_pole",
			() -> new StreetLightPoleBlock(blockProperties("street_light_pole")));
	/**
	 * The spelling "crash_barroer_corner" is the live registry name, shared with the item and tab,
	 * so it identifies existing placed blocks and item stacks in saved worlds.
	 */
	public static final DeferredHolder<Block, Block> CRASH_BARROER_CORNER = REGISTRY.register("crash_barroer_corner",
			() -> new CrashBarrierCornerBlock(blockProperties("crash_barroer_corner")));
	public static final DeferredHolder<Block, Block> CRASH_BARRIER_CORNER_2 = REGISTRY.register("crash_barrier_corner_2",
			() -> new CrashBarrierCorner2Block(blockProperties("crash_barrier_corner_2")));
	public static final DeferredHolder<Block, Block> SIDEWALK = REGISTRY.register("sidewalk",
			() -> new SidewalkBlock(blockProperties("sidewalk")));
	public static final DeferredHolder<Block, Block> GUARD_RAIL_END = REGISTRY.register("guard_rail_end",
			() -> new GuardRailEndBlock(blockProperties("guard_rail_end")));
	public static final DeferredHolder<Block, Block> GUARD_RAIL_END_2 = REGISTRY.register("guard_rail_end_2",
			() -> new GuardRailEnd2Block(blockProperties("guard_rail_end_2")));
	public static final DeferredHolder<Block, Block> STREET_LIGHT_POLE_2 = REGISTRY.register("street_light_pole_2",
			() -> new StreetLightPole2Block(blockProperties("street_light_pole_2")));
	/**
	 * Placed by SnowfallHandler on road and sidewalk blocks; it has no item.
	 */
	public static final DeferredHolder<Block, Block> FAKE_SNOW_SLOPE = REGISTRY.register("fake_snow_slope",
			() -> new FakeSnowSlopeBlock(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("saros_road_blocks_mod", "fake_snow_slope"))));
	
	/**
	 * Starts from default Properties and adds only the id, built as namespace plus the given name;
	 * for example "sidewalk" becomes saros_road_blocks_mod:sidewalk. The id has to be set before
	 * the block constructor runs.
	 */
	private static BlockBehaviour.Properties blockProperties(final String name) {
		return BlockBehaviour.Properties.of()
				.setId(ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("saros_road_blocks_mod", name)));
	}
}
