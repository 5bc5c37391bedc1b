/*
 * Exercises the mod's road blocks against a running test host: a joined player looks a set way,
 * right-clicks the top of a prepared block with an item, and the resulting state is read back from
 * the server level. Shared helpers build asphalt and sidewalk states by variant, read a block's
 * offset_px property by name and turn loot drops into count-and-item strings. The tests cover how
 * road furniture faces and sinks, road shapes and the per-block texture entity, snow that falls
 * while the server ticks, how the fake snow block is placed and reacts to the block below, and how
 * the texture manager reloads from a resource folder. Each test builds its own scene with setBlock
 * before acting on it.
 */
package de.zaltatia.sarosroadblocksmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.zaltatia.sarosroadblocksmod.block.AsphaltBlock;
import de.zaltatia.sarosroadblocksmod.block.FakeSnowSlopeBlock;
import de.zaltatia.sarosroadblocksmod.block.SidewalkBlock;
import de.zaltatia.sarosroadblocksmod.block.entity.RoadBlockEntity;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlocks;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModItems;
import de.zaltatia.sarosroadblocksmod.util.RoadTextureManager;
import de.zaltatia.sarosroadblocksmod.util.RoadTextureManager.Face;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.registries.DeferredHolder;

/** Road blocks, road furniture, snowfall, the fake snow block and the texture manager. */
class RoadBlocksTest {
    /**
     * Furniture that is expected to sink into the road surface below it. Both furniture tests loop
     * over this list, so any block added here must have an offset_px property and a horizontal
     * FACING.
     */
    private static final List<DeferredHolder<Block, Block>> SINKING = List.of(SarosRoadBlocksModModBlocks.CRASH_BARRIER_POLE,
            SarosRoadBlocksModModBlocks.CRASH_BARRIER, SarosRoadBlocksModModBlocks.CRASH_BARROER_CORNER,
            SarosRoadBlocksModModBlocks.CRASH_BARRIER_CORNER_2, SarosRoadBlocksModModBlocks.GUARD_RAIL_END,
            SarosRoadBlocksModModBlocks.GUARD_RAIL_END_2);

    /**
     * In Minecraft, a yaw of 180 looks north. Blocks placed by this player that face the placer
     * therefore come out facing SOUTH.
     */
    private static LocalPlayer lookingNorth(String name) throws Exception {
        LocalPlayer player = TestHost.join(name);
        player.setYRot(180);
        return player;
    }

    /** The player right-clicks the top of the block at pos with the item; the block lands above it. */
    private static BlockState placeOnTop(LocalPlayer player, Item item, BlockPos pos) {
        // The player gets exactly one of the item, so each placement starts from a fresh stack.
        TestHost.hold(player, item, 1);
        // The item name is the failure message, so a refused placement shows which block failed
        // rather than only the wrong result.
        assertEquals(InteractionResult.SUCCESS, Minecraft.getInstance().useItemOn(pos, Direction.UP), item.toString());
        // The result is read from the server level, not the client, so the assertions see the
        // authoritative state.
        return TestHost.level(player).getBlockState(pos.above());
    }

    /**
     * Only the variant changes. Every other property, FACING included, stays at the block's
     * default.
     */
    private static BlockState asphalt(AsphaltBlock.Variant v) {
        return SarosRoadBlocksModModBlocks.ASPHALT.get().defaultBlockState().setValue(AsphaltBlock.VARIANT, v);
    }

    private static BlockState sidewalk(SidewalkBlock.Variant v) {
        return SarosRoadBlocksModModBlocks.SIDEWALK.get().defaultBlockState().setValue(SidewalkBlock.VARIANT, v);
    }

    /**
     * The property is found by name, not through a shared constant, so the helper works for any
     * block that declares an integer property called offset_px. A block without one fails the test
     * with its full state in the message.
     */
    private static int offsetPx(BlockState state) {
        for (Property<?> p : state.getBlock().getStateDefinition().getProperties())
            if (p.getName().equals("offset_px")) return state.getValue((IntegerProperty) p);
        throw new AssertionError("no offset_px in " + state);
    }

    /**
     * Drops are reduced to strings such as "1 " followed by the item, so a list comparison checks
     * count and item together. The loot builder gets only the level, with no tool or entity.
     */
    private static List<String> drops(BlockState state, ServerLevel level) {
        return state.getBlock().getDrops(state, new LootParams.Builder(level)).stream()
                .map(s -> s.getCount() + " " + s.getItem()).toList();
    }

    /**
     * Flag 3 in the setBlock calls sends block updates to neighbours and passes the change to
     * clients. Spots above the bases are cleared each round, so every placement lands in an empty
     * or water-filled cell.
     */
    @Test
    void roadFurnitureFacesThePlacerSinksOntoRoadsAndTakesWater() throws Exception {
        LocalPlayer player = lookingNorth("furniture");
        ServerLevel level = TestHost.level(player);
        BlockPos stone = new BlockPos(0, 64, 0), road = new BlockPos(2, 64, 0), walk = new BlockPos(4, 64, 0),
                wet = new BlockPos(6, 64, 0);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(road, asphalt(AsphaltBlock.Variant.FOUR), 3);
        level.setBlock(walk, sidewalk(SidewalkBlock.Variant.FIFTEEN), 3);
        level.setBlock(wet, Blocks.STONE.defaultBlockState(), 3);
        for (DeferredHolder<Block, Block> holder : SINKING) {
            Block block = holder.get();
            Item item = block.asItem();
            String id = block.toString();
            // The piece placed in the previous round still occupies these cells. Clearing them
            // lets the next item land directly above its base.
            for (BlockPos p : List.of(stone, road, walk)) level.setBlock(p.above(), Blocks.AIR.defaultBlockState(), 3);
            // Water is put back each round because the last round left a waterlogged block in this
            // cell.
            level.setBlock(wet.above(), Blocks.WATER.defaultBlockState(), 3);

            BlockState onStone = placeOnTop(player, item, stone);
            assertSame(block, onStone.getBlock(), id);
            assertEquals(Direction.SOUTH, onStone.getValue(HorizontalDirectionalBlock.FACING), id);
            assertFalse(onStone.getValue(BlockStateProperties.WATERLOGGED), id);
            assertTrue(onStone.getFluidState().isEmpty(), id);
            // On plain stone the piece does not sink, so this state is the reference shape for the
            // road case.
            assertEquals(0, offsetPx(onStone), id);

            BlockState onRoad = placeOnTop(player, item, road);
            // Asphalt variant FOUR lowers the surface by 4 px. The furniture takes offset 4, and
            // its shape must equal the stone-placed shape moved down by 4/16 = 0.25 blocks.
            assertEquals(4, offsetPx(onRoad), id);
            assertEquals(onStone.getShape(level, stone.above()).move(0, -0.25, 0).toAabbs(),
                    onRoad.getShape(level, road.above()).toAabbs(), id);
            // The sidewalk sinks furniture the same way: variant FIFTEEN gives offset 15.
            assertEquals(15, offsetPx(placeOnTop(player, item, walk)), id);

            BlockState inWater = placeOnTop(player, item, wet);
            assertTrue(inWater.getValue(BlockStateProperties.WATERLOGGED), id);
            assertSame(Fluids.WATER, inWater.getFluidState().getType(), id);

            // Rotating the stored state clockwise turns SOUTH into WEST, and the offset must come
            // through the rotation unchanged.
            BlockState turned = onStone.rotate(level, stone.above(), Rotation.CLOCKWISE_90);
            assertEquals(Direction.WEST, turned.getValue(HorizontalDirectionalBlock.FACING), id);
            assertEquals(0, offsetPx(turned), id);
            // Even a sunk piece drops just its own item, once.
            assertEquals(List.of("1 " + item), drops(onRoad, level), id);
        }
        for (DeferredHolder<Block, Block> holder : List.of(SarosRoadBlocksModModBlocks.STREET_LIGHT,
                SarosRoadBlocksModModBlocks.STREET_LIGHT_POLE, SarosRoadBlocksModModBlocks.STREET_LIGHT_POLE_2)) {
            Block block = holder.get();
            String id = block.toString();
            level.setBlock(stone.above(), Blocks.AIR.defaultBlockState(), 3);
            // A yaw of 270 looks east, so these blocks are expected to face WEST, toward the
            // placer. A clockwise quarter turn then gives NORTH.
            player.setYRot(270);
            BlockState placed = placeOnTop(player, block.asItem(), stone);
            assertSame(block, placed.getBlock(), id);
            assertEquals(Direction.WEST, placed.getValue(HorizontalDirectionalBlock.FACING), id);
            assertEquals(Direction.NORTH, placed.rotate(level, stone.above(), Rotation.CLOCKWISE_90)
                    .getValue(HorizontalDirectionalBlock.FACING), id);
            // Of these three, only STREET_LIGHT is expected to give light, at level 15. The two
            // pole blocks give none.
            assertEquals(holder == SarosRoadBlocksModModBlocks.STREET_LIGHT ? 15 : 0, placed.getLightEmission(), id);
            assertEquals(List.of("1 " + block.asItem()), drops(placed, level), id);
        }
    }

    @Test
    void furnitureSinksByEveryRoadVariantAndIgnoresOtherBlocksBelow() throws Exception {
        LocalPlayer player = lookingNorth("furniture-variants");
        ServerLevel level = TestHost.level(player);
        BlockPos below = new BlockPos(0, 64, 0);
        for (DeferredHolder<Block, Block> holder : SINKING) {
            Item item = holder.get().asItem();
            String id = holder.get().toString();
            // This relies on the nth constant of each Variant enum being n px deep, as FOUR gave 4
            // in the test above.
            for (int n = 0; n < 16; n++) {
                for (BlockState base : List.of(asphalt(AsphaltBlock.Variant.values()[n]),
                        sidewalk(SidewalkBlock.Variant.values()[n]))) {
                    level.setBlock(below.above(), Blocks.AIR.defaultBlockState(), 3);
                    level.setBlock(below, base, 3);
                    // For example, sidewalk index 9 must yield offset 9 whichever furniture is
                    // placed on it.
                    assertEquals(n, offsetPx(placeOnTop(player, item, below)), id + " on " + base);
                }
            }
            // Slabs of any type, bottom ones included, give no offset. Only the mod's road blocks
            // move furniture down.
            for (SlabType type : SlabType.values()) {
                level.setBlock(below.above(), Blocks.AIR.defaultBlockState(), 3);
                level.setBlock(below, Blocks.STONE_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, type), 3);
                assertEquals(0, offsetPx(placeOnTop(player, item, below)), id + " on slab " + type);
            }
            // The state kept here is the one placed on the last slab type, with offset 0.
            BlockState placed = level.getBlockState(below.above());
            level.setBlock(below, asphalt(AsphaltBlock.Variant.TEN), 3);
            // BlockState instances are shared for each property combination, so assertSame proves
            // no property changed. The offset is fixed when the piece is placed and does not
            // follow a later change to the road.
            assertSame(placed, level.getBlockState(below.above()), id + " keeps its offset when the road changes");
        }
    }

    @Test
    void asphaltAndSidewalkStepDownAndAsphaltKeepsItsPaintedTexture() throws Exception {
        LocalPlayer player = lookingNorth("roads");
        ServerLevel level = TestHost.level(player);
        BlockPos stone = new BlockPos(0, 64, 0), stone2 = new BlockPos(1, 64, 0);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(stone2, Blocks.STONE.defaultBlockState(), 3);
        BlockPos pos = stone.above();

        // Placed by a player looking north, the asphalt faces SOUTH and starts at the DEFAULT
        // variant and texture variant. It also gets a RoadBlockEntity holding the texture id
        // "default".
        BlockState road = placeOnTop(player, SarosRoadBlocksModModItems.ASPHALT.get(), stone);
        assertSame(SarosRoadBlocksModModBlocks.ASPHALT.get(), road.getBlock());
        assertEquals(Direction.SOUTH, road.getValue(AsphaltBlock.FACING));
        assertEquals(AsphaltBlock.Variant.DEFAULT, road.getValue(AsphaltBlock.VARIANT));
        assertEquals(AsphaltBlock.TextureVariant.DEFAULT, road.getValue(AsphaltBlock.TEXTURE_VARIANT));
        RoadBlockEntity entity = assertInstanceOf(RoadBlockEntity.class, level.getBlockEntity(pos));
        assertEquals("default", entity.getTextureId());

        // Writing through the server level changes the entity, and the manager reads the new id
        // back from it.
        RoadTextureManager.setTextureForBlock(level, pos, "arrow");
        assertEquals("arrow", RoadTextureManager.getTextureForBlock(level, pos));
        // Writing through the client level leaves the server-side entity at "arrow".
        RoadTextureManager.setTextureForBlock(Minecraft.getInstance().level, pos, "cross");
        assertEquals("arrow", entity.getTextureId(), "the client does not write the texture");
        CompoundTag saved = entity.saveWithoutMetadata();
        // Saving and loading into a new entity keeps the texture id. A tag without the id loads as
        // "default".
        RoadBlockEntity reloaded = new RoadBlockEntity(pos, road);
        reloaded.loadWithComponents(saved);
        assertEquals("arrow", reloaded.getTextureId());
        RoadBlockEntity blank = new RoadBlockEntity(pos, road);
        blank.loadWithComponents(new CompoundTag());
        assertEquals("default", blank.getTextureId());

        // A yaw of 90 looks west, so the sidewalk should face EAST.
        player.setYRot(90);
        BlockState walk = placeOnTop(player, SarosRoadBlocksModModItems.SIDEWALK.get(), stone2);
        assertSame(SarosRoadBlocksModModBlocks.SIDEWALK.get(), walk.getBlock());
        assertEquals(Direction.EAST, walk.getValue(SidewalkBlock.FACING));
        assertEquals(SidewalkBlock.Variant.DEFAULT, walk.getValue(SidewalkBlock.VARIANT));
        // The sidewalk has no block entity. A texture write to it has no effect, and a read
        // returns "default".
        assertNull(level.getBlockEntity(stone2.above()));
        RoadTextureManager.setTextureForBlock(level, stone2.above(), "arrow");
        assertEquals("default", RoadTextureManager.getTextureForBlock(level, stone2.above()));

        // Variant n is a full-width box (16 - n)/16 tall, for every facing. For example, n = 4
        // gives a top at 0.75 and n = 0 a full cube.
        for (int n = 0; n < 16; n++) {
            List<AABB> full = List.of(new AABB(0, 0, 0, 1, (16 - n) / 16.0, 1));
            for (Direction facing : List.of(Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST)) {
                BlockState a = asphalt(AsphaltBlock.Variant.values()[n]).setValue(AsphaltBlock.FACING, facing);
                assertEquals(full, a.getShape(level, pos).toAabbs(), a.toString());
                BlockState s = sidewalk(SidewalkBlock.Variant.values()[n]).setValue(SidewalkBlock.FACING, facing);
                assertEquals(full, s.getShape(level, pos).toAabbs(), s.toString());
            }
        }
    }

    @Test
    void snowfallCoversRoadsWithFakeSnowAndStacksPlainSnow() throws Exception {
        // Each pass runs 200 server ticks. Snow is then checked on asphalt, plain stone, a bottom
        // slab, every road variant and a spot that already holds deep fake snow.
        LocalPlayer player = TestHost.join("snowfall");
        ServerLevel level = TestHost.level(player);
        MinecraftServer server = level.getServer();
        BlockPos road = new BlockPos(2, 64, 0), stone = new BlockPos(3, 64, 0), slab = new BlockPos(4, 64, 0);
        level.setBlock(road, asphalt(AsphaltBlock.Variant.SIX), 3);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(slab, Blocks.STONE_SLAB.defaultBlockState(), 3);
        BlockPos drift = new BlockPos(5, 65, 0);
        level.setBlock(drift.below(), sidewalk(SidewalkBlock.Variant.TWO), 3);
        // This fake snow sits three layers deep with offset 2 on a sidewalk of variant TWO. The
        // last assertion checks that snowfall leaves it exactly as placed.
        BlockState deep = SarosRoadBlocksModModBlocks.FAKE_SNOW_SLOPE.get().defaultBlockState()
                .setValue(SnowLayerBlock.LAYERS, 3).setValue(FakeSnowSlopeBlock.SURFACE_OFFSET, 2);
        level.setBlock(drift, deep, 3);
        // Rows at z = 5 and z = 6 hold asphalt and sidewalk of every variant, from x = -8 up to x
        // = 7.
        for (int n = 0; n < 16; n++) {
            level.setBlock(new BlockPos(n - 8, 64, 5), asphalt(AsphaltBlock.Variant.values()[n]), 3);
            level.setBlock(new BlockPos(n - 8, 64, 6), sidewalk(SidewalkBlock.Variant.values()[n]), 3);
        }
        Runnable pass = () -> { for (int i = 0; i < 200; i++) server.tickServer(); };

        // A snowy biome alone, before the rain level is raised, must leave the road uncovered.
        level.setBiome(Biome.SNOWY_PLAINS);
        pass.run();
        assertTrue(level.getBlockState(road.above()).isAir(), "no rain, no snow");
        // Rain in a biome that rains rather than snows must leave both road and stone bare.
        level.setRainLevel(1f);
        level.setBiome(Biome.PLAINS);
        pass.run();
        assertTrue(level.getBlockState(road.above()).isAir(), "a biome that rains gives no snow");
        assertTrue(level.getBlockState(stone.above()).isAir());

        level.setBiome(Biome.SNOWY_PLAINS);
        pass.run();
        BlockState fake = level.getBlockState(road.above());
        assertSame(SarosRoadBlocksModModBlocks.FAKE_SNOW_SLOPE.get(), fake.getBlock());
        // Fake snow on asphalt variant SIX takes surface offset 6 and starts with one layer.
        assertEquals(6, fake.getValue(FakeSnowSlopeBlock.SURFACE_OFFSET));
        assertEquals(1, fake.getValue(SnowLayerBlock.LAYERS));
        assertSame(Blocks.SNOW, level.getBlockState(stone.above()).getBlock());
        assertEquals(1, level.getBlockState(stone.above()).getValue(SnowLayerBlock.LAYERS));
        // The stone slab here is a bottom slab. The test expects no plain snow on it.
        assertTrue(level.getBlockState(slab.above()).isAir(), "plain snow needs a solid block below");
        for (int n = 0; n < 16; n++) {
            for (int z = 5; z <= 6; z++) {
                BlockState s = level.getBlockState(new BlockPos(n - 8, 65, z));
                assertSame(SarosRoadBlocksModModBlocks.FAKE_SNOW_SLOPE.get(), s.getBlock(), n + "," + z);
                assertEquals(n, s.getValue(FakeSnowSlopeBlock.SURFACE_OFFSET), n + "," + z);
            }
        }

        // Over passes, plain snow on stone gains a layer each time, and fake snow keeps its exact
        // state. After seven more passes plain snow stops at 8 layers: 2 + 7 would be 9.
        pass.run();
        assertEquals(2, level.getBlockState(stone.above()).getValue(SnowLayerBlock.LAYERS));
        assertSame(fake, level.getBlockState(road.above()));
        for (int i = 0; i < 7; i++) pass.run();
        assertEquals(8, level.getBlockState(stone.above()).getValue(SnowLayerBlock.LAYERS));
        assertSame(fake, level.getBlockState(road.above()));
        assertSame(deep, level.getBlockState(drift), "fake snow is neither stacked nor replaced");
    }

    @Test
    void fakeSnowStacksFollowsTheSurfaceBelowAndHasNoCollision() throws Exception {
        LocalPlayer player = TestHost.join("fake-snow");
        ServerLevel level = TestHost.level(player);
        Block snow = SarosRoadBlocksModModBlocks.FAKE_SNOW_SLOPE.get();
        // The supplier asks the block for its placement state each time, as if clicking the top
        // face of below with an empty hand. The world itself is not changed, so the test sets
        // results back with setBlock where needed.
        BlockPos below = new BlockPos(0, 64, 0), pos = below.above();
        Supplier<BlockState> place = () -> snow.getStateForPlacement(new BlockPlaceContext(level,
                player.serverPlayer, InteractionHand.MAIN_HAND, ItemStack.EMPTY, BlockHitResult.onFace(below, Direction.UP)));

        for (int n = 0; n < 16; n++) {
            for (BlockState base : List.of(asphalt(AsphaltBlock.Variant.values()[n]), sidewalk(SidewalkBlock.Variant.values()[n]))) {
                level.setBlock(below, base, 3);
                BlockState placed = place.get();
                assertEquals(n, placed.getValue(FakeSnowSlopeBlock.SURFACE_OFFSET), base.toString());
                assertEquals(1, placed.getValue(SnowLayerBlock.LAYERS));
                assertTrue(placed.canSurvive(level, pos), base.toString());
            }
        }
        // A bottom stone slab gives offset 8, half a block down. A top slab and full stone give 0.
        level.setBlock(below, Blocks.STONE_SLAB.defaultBlockState(), 3);
        assertEquals(8, place.get().getValue(FakeSnowSlopeBlock.SURFACE_OFFSET));
        level.setBlock(below, Blocks.STONE_SLAB.defaultBlockState().setValue(SlabBlock.TYPE, SlabType.TOP), 3);
        assertEquals(0, place.get().getValue(FakeSnowSlopeBlock.SURFACE_OFFSET));
        level.setBlock(below, Blocks.STONE.defaultBlockState(), 3);
        assertEquals(0, place.get().getValue(FakeSnowSlopeBlock.SURFACE_OFFSET));
        // Stone below lets fake snow stay. Air below does not.
        assertTrue(snow.defaultBlockState().canSurvive(level, pos));
        level.setBlock(below, Blocks.AIR.defaultBlockState(), 3);
        assertFalse(snow.defaultBlockState().canSurvive(level, pos));

        // Placing onto existing fake snow adds one layer but keeps its stored offset. Here the
        // offset stays 9 even though asphalt FOUR is below.
        level.setBlock(below, asphalt(AsphaltBlock.Variant.FOUR), 3);
        level.setBlock(pos, snow.defaultBlockState().setValue(FakeSnowSlopeBlock.SURFACE_OFFSET, 9)
                .setValue(SnowLayerBlock.LAYERS, 7), 3);
        BlockState stacked = place.get();
        assertEquals(8, stacked.getValue(SnowLayerBlock.LAYERS));
        assertEquals(9, stacked.getValue(FakeSnowSlopeBlock.SURFACE_OFFSET), "stacking keeps the stored offset");
        // With 8 layers stored, the placement state is that same state, so 8 is the cap.
        level.setBlock(pos, stacked, 3);
        assertSame(stacked, place.get(), "at most 8 layers");

        // Each layer is 2 px thick, and the offset moves the box down. With offset 4 the bottom is
        // at -4/16 = -0.25, and with 3 layers the top is at -0.25 + 6/16 = 0.125.
        BlockState three = snow.defaultBlockState().setValue(SnowLayerBlock.LAYERS, 3).setValue(FakeSnowSlopeBlock.SURFACE_OFFSET, 4);
        assertEquals(List.of(new AABB(0, -0.25, 0, 1, 0.125, 1)), three.getShape(level, pos).toAabbs());
        // The outline shape is non-empty, but players and entities do not collide with it.
        assertTrue(three.getCollisionShape(level, pos).isEmpty());

        // Changes to the side and above do not touch the snow. A new block below resets its
        // offset, to 10 on sidewalk TEN and 0 on stone, and keeps its layer count.
        level.setBlock(below, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(pos, three, 3);
        level.setBlock(pos.relative(Direction.EAST), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(pos.above(), Blocks.STONE.defaultBlockState(), 3);
        assertSame(three, level.getBlockState(pos), "only the block below moves the snow");
        level.setBlock(below, sidewalk(SidewalkBlock.Variant.TEN), 3);
        assertEquals(10, level.getBlockState(pos).getValue(FakeSnowSlopeBlock.SURFACE_OFFSET));
        level.setBlock(below, Blocks.STONE.defaultBlockState(), 3);
        assertEquals(0, level.getBlockState(pos).getValue(FakeSnowSlopeBlock.SURFACE_OFFSET));
        assertEquals(3, level.getBlockState(pos).getValue(SnowLayerBlock.LAYERS));
        // Put back on a bottom slab, the fake snow is expected to turn into air.
        level.setBlock(below, Blocks.STONE_SLAB.defaultBlockState(), 3);
        assertTrue(level.getBlockState(pos).isAir(), "snow breaks without a block that holds it");
    }

    @Test
    void textureManagerMapsIdsAndReadsFaceTexturesFromResources(@TempDir Path tmp) throws Exception {
        TestHost.boot();
        RoadTextureManager textures = RoadTextureManager.getInstance();
        // Known ids map to fixed mod textures. An unknown id falls back to the road_block_fine
        // texture.
        assertEquals("saros_road_blocks_mod:block/road_block_linie_ecke", textures.getTexture("corner").toString());
        assertEquals("saros_road_blocks_mod:block/road_block_fine", textures.getTexture("no_such_line").toString());

        // Each folder under lines is a candidate texture id. Every file holds one byte, since only
        // the paths are checked.
        Path lines = tmp.resolve("pack/assets/demo/textures/block/lines");
        for (String file : List.of("two/top.png", "two/side.png", "arrow/top.png", "arrow/north.png", "sideonly/side.png")) {
            Files.createDirectories(lines.resolve(file).getParent());
            Files.write(lines.resolve(file), new byte[] {1});
        }
        // After reload, "two" and "arrow" are listed, but "sideonly", which has no top.png, is
        // not.
        textures.reload(new ResourceManager(tmp.resolve("pack")));
        assertEquals(Set.of("two", "arrow"), textures.getDynamicTextureIds());
        String two = "demo:textures/block/lines/two/";
        assertEquals(two + "top.png", textures.getFaceTexture("two", Face.TOP).toString());
        assertEquals(two + "side.png", textures.getFaceTexture("two", Face.SIDE).toString());
        // A single side.png serves all four horizontal faces when no face-specific file exists.
        for (Face f : List.of(Face.NORTH, Face.SOUTH, Face.EAST, Face.WEST))
            assertEquals(two + "side.png", textures.getFaceTexture("two", f).toString(), f.name());
        assertEquals("demo:textures/block/lines/arrow/north.png", textures.getFaceTexture("arrow", Face.NORTH).toString());
        // "arrow" has only top and north files, so SOUTH and SIDE give null, as does an id that
        // was never loaded.
        assertNull(textures.getFaceTexture("arrow", Face.SOUTH));
        assertNull(textures.getFaceTexture("arrow", Face.SIDE));
        assertNull(textures.getFaceTexture("unknown", Face.TOP));

        // Reloading from a folder that was never created leaves no ids, so a reload replaces the
        // earlier set instead of adding to it.
        textures.reload(new ResourceManager(tmp.resolve("empty")));
        assertTrue(textures.getDynamicTextureIds().isEmpty());
    }
}
