/*
 * Defines an end piece of a guard rail: a centred post with a rail beam that runs from one cell
 * edge to just past the post, on the side FACING points to. getStateForPlacement sets facing, the
 * water flag and a pixel offset read from an asphalt or sidewalk block directly below. getShape
 * turns facing and offset into a sunken outline. rotate and mirror alter only FACING, so the
 * offset stays as placed.
 */
package de.zaltatia.sarosroadblocksmod.block;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GuardRailEnd2Block extends Block implements SimpleWaterloggedBlock {

    public static final Property<Direction> FACING = HorizontalDirectionalBlock.FACING;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Pixels to sink the shape, held in 0 to 15; computeOffsetPx clamps its result because
     * setValue throws on values outside that range.
     */
    public static final IntegerProperty OFFSET_PX = IntegerProperty.create("offset_px", 0, 15);

    public GuardRailEnd2Block(BlockBehaviour.Properties properties) {
        // Metal sound, hardness 3 and resistance 6, drops only with the proper tool, no occlusion,
        // not a redstone conductor.
        super(properties.sound(SoundType.METAL).strength(3.0f, 6.0f).requiresCorrectToolForDrops().noOcclusion()
                        .isRedstoneConductor((bs, br, bp) -> false));
        // Default state faces north, dry, with no sink.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH)
                        .setValue(WATERLOGGED, false).setValue(OFFSET_PX, 0));
    }

    @Override
    public VoxelShape getVisualShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Always empty, unlike getShape, so neither facing nor offset changes it.
        return Shapes.empty();
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        VoxelShape shape;
        // Pixel coordinates. Each beam is 3 pixels thick and spans y 7 to 13 beside the post, but
        // only about half the cell long, ending at the post.
        switch (state.getValue(FACING)) {
        case NORTH:
            // North: the beam runs from the west edge to x 9 at z 5 to 8.
            shape = Shapes.or(box(0.0, 7.0, 5.0, 9.0, 13.0, 8.0), box(7.0, 0.0, 7.0, 9.0, 16.0, 9.0));
            break;
        case EAST:
            // East: the beam runs from the north edge to z 9 at x 8 to 11.
            shape = Shapes.or(box(8.0, 7.0, 0.0, 11.0, 13.0, 9.0), box(7.0, 0.0, 7.0, 9.0, 16.0, 9.0));
            break;
        case WEST:
            // West: the beam runs from z 7 to the south edge at x 5 to 8.
            shape = Shapes.or(box(5.0, 7.0, 7.0, 8.0, 13.0, 16.0), box(7.0, 0.0, 7.0, 9.0, 16.0, 9.0));
            break;
        default:
            // South: the beam runs from x 7 to the east edge at z 8 to 11.
            shape = Shapes.or(box(7.0, 7.0, 8.0, 16.0, 13.0, 11.0), box(7.0, 0.0, 7.0, 9.0, 16.0, 9.0));
            break;
        }
        int off = state.getValue(OFFSET_PX);
        // Moves the shape down off/16 block; OFFSET_PX 2 lowers it 0.125 block. The inherited
        // collision shape follows.
        return shape.move(0.0, -(off / 16.0), 0.0);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, WATERLOGGED, OFFSET_PX);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Compares against the source type, so only source water waterlogs the block.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // Sink depth depends on the block below the clicked position.
        int offset = this.computeOffsetPx(context.getLevel(), context.getClickedPos().below());
        // Facing is set opposite to the player's horizontal direction.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite())
                        .setValue(WATERLOGGED, water).setValue(OFFSET_PX, offset);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirrorIn) {
        // Turns the mirror into the rotation matching the current facing and delegates to rotate.
        return this.rotate(state, mirrorIn.getRotation(state.getValue(FACING)));
    }

    public FluidState getFluidState(BlockState state) {
        // When waterlogged, reports still source water so the cell keeps its water.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state,
                    LootParams.Builder builder) {
        List<ItemStack> dropsOriginal = super.getDrops(state, builder);
        // Loot-table drops win when present; an empty list is replaced by a single item of this
        // block.
        if (!dropsOriginal.isEmpty()) {
            return dropsOriginal;
        }
        return Collections.singletonList(new ItemStack(this, 1));
    }

    // How many pixels the block sinks so it sits on a lowered asphalt or sidewalk block below.
    private int computeOffsetPx(LevelAccessor level, BlockPos belowPos) {
        BlockState below = level.getBlockState(belowPos);
        // Stays 16, giving no sink, unless the block below is asphalt or sidewalk.
        int h = 16;
        if (below.getBlock() instanceof AsphaltBlock) {
            AsphaltBlock.Variant v = below.getValue(AsphaltBlock.VARIANT);
            h = heightFromVariant(v);
        } else if (below.getBlock() instanceof SidewalkBlock) {
            SidewalkBlock.Variant v = below.getValue(SidewalkBlock.VARIANT);
            h = heightFromVariant(v);
        }
        // For example, asphalt variant TWELVE gives h 4 and off 12, and FIFTEEN gives h 1 and off
        // 15. The clamps keep the result within OFFSET_PX's 0 to 15.
        int off = 16 - h;
        if (off < 0)
            off = 0;
        if (off > 15)
            off = 15;
        return off;
    }

    private int heightFromVariant(AsphaltBlock.Variant v) {
        // Each step from ONE to FIFTEEN lowers the height by one pixel, from 15 to 1; any other
        // constant is a full 16.
        return switch (v) {
            case ONE -> 15;
            case TWO -> 14;
            case THREE -> 13;
            case FOUR -> 12;
            case FIVE -> 11;
            case SIX -> 10;
            case SEVEN -> 9;
            case EIGHT -> 8;
            case NINE -> 7;
            case TEN -> 6;
            case ELEVEN -> 5;
            case TWELVE -> 4;
            case THIRTEEN -> 3;
            case FOURTEEN -> 2;
            case FIFTEEN -> 1;
            default -> 16;
        };
    }

    private int heightFromVariant(SidewalkBlock.Variant v) {
        // Same mapping as the asphalt overload, needed because SidewalkBlock.Variant is a distinct
        // enum type.
        return switch (v) {
            case ONE -> 15;
            case TWO -> 14;
            case THREE -> 13;
            case FOUR -> 12;
            case FIVE -> 11;
            case SIX -> 10;
            case SEVEN -> 9;
            case EIGHT -> 8;
            case NINE -> 7;
            case TEN -> 6;
            case ELEVEN -> 5;
            case TWELVE -> 4;
            case THIRTEEN -> 3;
            case FOURTEEN -> 2;
            case FIFTEEN -> 1;
            default -> 16;
        };
    }

}
