/*
 * A snow-layer block with an extra SURFACE_OFFSET state that sinks its outline shape down by that
 * many sixteenths of a block, so it can rest on a surface lower than the full block beneath, and
 * that has no collision. Placement either adds a layer to fake snow already at the spot, keeping
 * its offset, or derives a fresh offset from the block below through computeOffsetPx. updateShape
 * turns the block into air when canSurvive fails and recomputes the offset whenever the block
 * below changes. The offset is 16 minus the surface height in pixels, taken from an asphalt or
 * sidewalk VARIANT or from a slab type.
 */
package de.zaltatia.sarosroadblocksmod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Fake snow on sloped road/sidewalk that follows the surface height of the block below.
 * The shape is shifted down by SURFACE_OFFSET pixels and has no collision.
 */
public class FakeSnowSlopeBlock extends SnowLayerBlock {
    /**
     * Pixels by which the shape is lowered, 0 to 15; computeOffsetPx clamps its result into this
     * range before storing it.
     */
    public static final IntegerProperty SURFACE_OFFSET = IntegerProperty.create("surface_offset", 0, 15);

    public FakeSnowSlopeBlock(ResourceKey<Block> key) {
        super(
                BlockBehaviour.Properties.of()
                        .setId(key)
                        .mapColor(MapColor.COLOR_LIGHT_GRAY)
                        .strength(0.1F)
                        .requiresCorrectToolForDrops()
                        .sound(SoundType.SNOW)
                        .noOcclusion()
                        .isRedstoneConductor((state, world, pos) -> false)
        );

        // One layer with no sink, which matches snow resting on a full-height block.
        registerDefaultState(stateDefinition.any()
                .setValue(LAYERS, 1)
                .setValue(SURFACE_OFFSET, 0));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // The superclass definition is not called, so LAYERS must be added here too, or every
        // getValue(LAYERS) in this class would fail.
        builder.add(LAYERS, SURFACE_OFFSET);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext ctx) {
        // When placing onto this block, this position holds the existing fake snow, which is how
        // stacking is detected.
        BlockState existingState = ctx.getLevel().getBlockState(ctx.getClickedPos());

        if (existingState.is(this)) {
            int layers = existingState.getValue(LAYERS);
            int offset = existingState.getValue(SURFACE_OFFSET);
            // Stacking adds one layer, capped at 8 (a full block), and keeps the stored offset,
            // e.g. 8 layers stays 8.
            return existingState.setValue(LAYERS, Math.min(8, layers + 1)).setValue(SURFACE_OFFSET, offset);
        }

        // A fresh placement measures the block beneath: asphalt variant FOUR has height 12, giving
        // an offset of 4.
        int offset = computeOffsetPx(ctx.getLevel(), ctx.getClickedPos().below());
        return defaultBlockState().setValue(LAYERS, 1).setValue(SURFACE_OFFSET, offset);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        int layers = state.getValue(LAYERS);
        int offset = state.getValue(SURFACE_OFFSET);
        // Each layer is 2 pixels tall, so 8 layers reach 16.
        int snowHeight = layers * 2;
        VoxelShape base = Block.box(0, 0, 0, 16, snowHeight, 16);
        // The offset is converted to blocks: 3 layers with offset 4 become a box from 0 to 6
        // pixels moved down to -4 to 2, reaching into the block below.
        return base.move(0, -(offset / 16.0), 0);
    }

    @Override
    public VoxelShape getCollisionShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Entities pass through; getShape still supplies the outline.
        return Shapes.empty();
    }

    @Override
    public boolean canSurvive(BlockState state, LevelReader world, BlockPos pos) {
        BlockState below = world.getBlockState(pos.below());
        // Asphalt and sidewalk hold the snow whatever their variant; any other block falls back to
        // plain snow rules.
        if (below.getBlock() instanceof AsphaltBlock || below.getBlock() instanceof SidewalkBlock) {
            return true;
        }
        return super.canSurvive(state, world, pos);
    }

    @Override
    public BlockState updateShape(BlockState state, LevelReader world, ScheduledTickAccess tickAccess,
            BlockPos pos, Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        // Like plain snow, the fake snow breaks once the block below can no longer hold it.
        if (!canSurvive(state, world, pos)) return Blocks.AIR.defaultBlockState();
        // Only a change below can alter the surface height, so other directions keep the state as
        // it is.
        if (direction == Direction.DOWN) {
            int newOffset = computeOffsetPx((LevelAccessor) world, pos.below());
            // A new state is returned only when the offset actually differs.
            if (state.getValue(SURFACE_OFFSET) != newOffset) {
                return state.setValue(SURFACE_OFFSET, newOffset);
            }
        }
        return state;
    }

    /**
     * Finds the surface height of the block below in pixels and returns how far that surface lies
     * under a full block: a bottom slab gives 8 and an offset of 8, a top or double slab 16 and 0,
     * and any other block counts as full height, so its offset is 0.
     */
    private int computeOffsetPx(LevelAccessor world, BlockPos belowPos) {
        BlockState below = world.getBlockState(belowPos);
        int height = 16;
        if (below.getBlock() instanceof AsphaltBlock) {
            height = heightFromVariant(below.getValue(AsphaltBlock.VARIANT));
        } else if (below.getBlock() instanceof SidewalkBlock) {
            height = heightFromVariant(below.getValue(SidewalkBlock.VARIANT));
        } else if (below.getBlock() instanceof SlabBlock) {
            SlabType slabType = below.getValue(SlabBlock.TYPE);
            height = (slabType == SlabType.BOTTOM) ? 8 : 16;
        }
        int offset = 16 - height;
        // Heights from the variant tables run from 1 to 16, so offsets already fall within 0 to
        // 15; the clamp keeps any value valid for SURFACE_OFFSET.
        return Math.max(0, Math.min(15, offset));
    }

    /**
     * Variant N maps to height 16 minus N, so ONE gives 15 and FIFTEEN gives 1; any other constant
     * counts as a full block of 16.
     */
    private int heightFromVariant(AsphaltBlock.Variant variant) {
        int height;
        switch (variant) {
            case ONE -> height = 15;
            case TWO -> height = 14;
            case THREE -> height = 13;
            case FOUR -> height = 12;
            case FIVE -> height = 11;
            case SIX -> height = 10;
            case SEVEN -> height = 9;
            case EIGHT -> height = 8;
            case NINE -> height = 7;
            case TEN -> height = 6;
            case ELEVEN -> height = 5;
            case TWELVE -> height = 4;
            case THIRTEEN -> height = 3;
            case FOURTEEN -> height = 2;
            case FIFTEEN -> height = 1;
            default -> height = 16;
        }
        return height;
    }

    /**
     * The same table for sidewalk variants; both must stay in step with calculateOffset in
     * SnowfallHandler, which yields N directly.
     */
    private int heightFromVariant(SidewalkBlock.Variant variant) {
        int height;
        switch (variant) {
            case ONE -> height = 15;
            case TWO -> height = 14;
            case THREE -> height = 13;
            case FOUR -> height = 12;
            case FIVE -> height = 11;
            case SIX -> height = 10;
            case SEVEN -> height = 9;
            case EIGHT -> height = 8;
            case NINE -> height = 7;
            case TEN -> height = 6;
            case ELEVEN -> height = 5;
            case TWELVE -> height = 4;
            case THIRTEEN -> height = 3;
            case FOURTEEN -> height = 2;
            case FIFTEEN -> height = 1;
            default -> height = 16;
        }
        return height;
    }
}
