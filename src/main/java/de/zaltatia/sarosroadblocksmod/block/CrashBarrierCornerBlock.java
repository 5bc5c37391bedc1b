/*
 * Defines a corner piece of a metal crash barrier. Its outline is a centred post plus a rail that
 * wraps one quadrant of the cell, turned by FACING and lowered by OFFSET_PX. At placement,
 * getStateForPlacement reads three things: water in the clicked cell, the player's facing, and the
 * block directly below. computeOffsetPx turns an asphalt or sidewalk variant below into a sink
 * depth in pixels, and getShape later applies that depth. Rotating and mirroring change only
 * FACING, so the water flag and offset carry over unchanged.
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

public class CrashBarrierCornerBlock extends Block implements SimpleWaterloggedBlock {

    public static final Property<Direction> FACING = HorizontalDirectionalBlock.FACING;
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
    /**
     * Number of pixels the whole shape is shifted down. The 0 to 15 range matches the clamp in
     * computeOffsetPx, because setting a value outside a property's declared range throws.
     */
    public static final IntegerProperty OFFSET_PX = IntegerProperty.create("offset_px", 0, 15);

    public CrashBarrierCornerBlock(BlockBehaviour.Properties properties) {
        // Metal sound, hardness 3, blast resistance 6, drops only with the proper tool, does not
        // occlude neighbours, and never conducts redstone.
        super(properties.sound(SoundType.METAL).strength(3.0f, 6.0f).requiresCorrectToolForDrops().noOcclusion()
                        .isRedstoneConductor((bs, br, bp) -> false));
        // Default is facing north, dry and not sunk; placement overwrites all three values.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH)
                        .setValue(WATERLOGGED, false)
                        .setValue(OFFSET_PX, 0));
    }

    @Override
    public VoxelShape getVisualShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Empty for every state, so facing and offset affect only the shape returned by getShape.
        return Shapes.empty();
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        VoxelShape shape;
        // box() takes pixel coordinates. Each case shares the centred 2x2 post spanning the full
        // height and differs only in the rail boxes between y 7.075 and 12.975. FACING holds only
        // horizontal values, so default handles SOUTH.
        switch (state.getValue(FACING)) {
        case NORTH:
            // North: the rail reaches from about the post to the east edge (x 5.3 to 16) and
            // towards the south edge (z 5.5 to 16).
            shape = Shapes.or(
                            box(7.0, 0.0, 7.0, 9.0, 16.0, 9.0),
                            box(5.5, 7.075, 5.5, 16.0, 12.975, 7.0),
                            box(5.3, 7.075, 5.5, 16.0, 12.975, 16.0));
            break;
        case EAST:
            // East: the rail spans from the west edge to x 10.5, and from z 5.3 to the south edge.
            shape = Shapes.or(
                            box(7.0, 0.0, 7.0, 9.0, 16.0, 9.0),
                            box(9.0, 7.075, 5.5, 10.5, 12.975, 16.0),
                            box(0.0, 7.075, 5.3, 10.5, 12.975, 16.0));
            break;
        // West: the rail spans x 5.5 to the east edge, and from the north edge to z 10.7.
        case WEST:
            shape = Shapes.or(
                            box(7.0, 0.0, 7.0, 9.0, 16.0, 9.0),
                            box(5.5, 7.075, 0.0, 7.0, 12.975, 10.5),
                            box(5.5, 7.075, 0.0, 16.0, 12.975, 10.7));
            break;
        // South: the rail spans from the west edge to x 10.7, and from the north edge to z 10.5.
        default:
            shape = Shapes.or(
                            box(7.0, 0.0, 7.0, 9.0, 16.0, 9.0),
                            box(0.0, 7.075, 9.0, 10.5, 12.975, 10.5),
                            box(0.0, 7.075, 0.0, 10.7, 12.975, 10.5));
            break;
        }
        int off = state.getValue(OFFSET_PX);
        // Pixels become blocks before the shift. With OFFSET_PX 4 the shape drops 4/16 = 0.25
        // block, so its bottom reaches a quarter block into the block below. The inherited
        // collision shape comes from getShape, so the hitbox sinks as well.
        return shape.move(0.0, -(off / 16.0), 0.0);
    }

    @Override
    protected void createBlockStateDefinition(
                    StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING, WATERLOGGED, OFFSET_PX);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Only the WATER source type counts, so placing into flowing water leaves the block dry.
        boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
        // The offset comes from the block under the clicked position, not from the clicked cell
        // itself.
        int offset = this.computeOffsetPx(context.getLevel(), context.getClickedPos().below());
        // Takes the opposite of the player's horizontal look direction, so the barrier faces the
        // player.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite())
                        .setValue(WATERLOGGED, water).setValue(OFFSET_PX, offset);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirrorIn) {
        // Expresses the mirror as the rotation that maps the current facing, and reuses rotate so
        // only FACING changes.
        return this.rotate(state, mirrorIn.getRotation(state.getValue(FACING)));
    }

    public FluidState getFluidState(BlockState state) {
        // A waterlogged state reports a still water source, which keeps the water in the cell.
        return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        List<ItemStack> dropsOriginal = super.getDrops(state, builder);
        // Any non-empty loot-table result is returned as is; only an empty result falls back to
        // one item of this block.
        if (!dropsOriginal.isEmpty()) {
            return dropsOriginal;
        }
        return Collections.singletonList(new ItemStack(this, 1));
    }

    // How many pixels the block sinks so it sits on a lowered asphalt or sidewalk block below.
    private int computeOffsetPx(LevelAccessor level, BlockPos belowPos) {
        BlockState below = level.getBlockState(belowPos);
        // A height of 16 means a full block below and gives no sink; any block other than asphalt
        // or sidewalk keeps this value.
        int h = 16;
        if (below.getBlock() instanceof AsphaltBlock) {
            AsphaltBlock.Variant v = below.getValue(AsphaltBlock.VARIANT);
            h = heightFromVariant(v);
        } else if (below.getBlock() instanceof SidewalkBlock) {
            SidewalkBlock.Variant v = below.getValue(SidewalkBlock.VARIANT);
            h = heightFromVariant(v);
        }
        // For example, variant THREE gives h 13 and off 3, while FIFTEEN gives h 1 and off 15.
        // With the mappings below, h stays between 1 and 16, so the clamps only hold the result
        // inside OFFSET_PX's range.
        int off = 16 - h;
        if (off < 0)
            off = 0;
        if (off > 15)
            off = 15;
        return off;
    }

    private int heightFromVariant(AsphaltBlock.Variant v) {
        // Variants ONE to FIFTEEN map to heights of 15 down to 1 pixel; every other constant
        // counts as a full 16-pixel block.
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
        // Same table as the asphalt overload, kept separate because the two Variant enums are
        // different types.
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
