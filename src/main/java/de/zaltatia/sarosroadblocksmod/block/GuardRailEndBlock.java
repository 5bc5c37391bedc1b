/*
 * Defines a metal guard-rail end piece: a thin centre post plus one rail bar whose side depends on
 * the horizontal facing. The piece can hold water and can sit lower to follow a partial-height
 * block beneath it. On placement it reads the block below and, if that is an AsphaltBlock or
 * SidewalkBlock, turns its VARIANT into a height in pixels and stores the missing height as
 * OFFSET_PX. getShape then shifts the whole outline down by that many sixteenths of a block. The
 * offset is computed only in getStateForPlacement, so it reflects the block below at the moment of
 * placing.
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

public class GuardRailEndBlock extends Block implements SimpleWaterloggedBlock {
	/**
	 * Centre post in pixel units, 2 x 2 pixels wide and full block height; the outline for every
	 * facing includes it.
	 */
	private static final VoxelShape AREA = box(7, 0, 7, 9, 16, 9);

	
	public static final Property<Direction> FACING = HorizontalDirectionalBlock.FACING;
	public static final BooleanProperty WATERLOGGED = BlockStateProperties.WATERLOGGED;
	/**
	 * Number of pixels (sixteenths of a block) by which the shape is lowered; computeOffsetPx
	 * clamps to this 0..15 range because setValue rejects values outside it.
	 */
	public static final IntegerProperty OFFSET_PX = IntegerProperty.create("offset_px", 0, 15);

	public GuardRailEndBlock(BlockBehaviour.Properties properties) {
		// The redstone conductor test always returns false, so this block never conducts redstone
		// power.
		super(properties.sound(SoundType.METAL).strength(3f, 6f).requiresCorrectToolForDrops().noOcclusion()
				.isRedstoneConductor((bs, br, bp) -> false));
		// The default state faces north, is dry and has no offset; getStateForPlacement overrides
		// all three.
		this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH).setValue(WATERLOGGED, false).setValue(OFFSET_PX, 0));
	}

	@Override
	public VoxelShape getVisualShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		return Shapes.empty();
	}

	@Override
	public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
		// Each facing adds a 6-pixel-tall rail bar (y 7 to 13) on a different side of the post;
		// SOUTH falls through to default.
		VoxelShape base = switch (state.getValue(FACING)) {
			case NORTH	-> Shapes.or(box(7,7,5,16,13,8), AREA);
			case EAST	-> Shapes.or(box(8,7,7,11,13,16), AREA);
			case WEST	-> Shapes.or(box(5,7,0,8,13,9), AREA);
			default		-> Shapes.or(box(0,7,8,9,13,11), AREA);
		};
		int off = state.getValue(OFFSET_PX);
		// Lowers the outline by off/16 blocks; for example, offset 4 lowers it by 0.25. Dividing
		// by 16.0 keeps the fraction instead of truncating to zero.
		return base.move(0, -off / 16.0, 0);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, WATERLOGGED, OFFSET_PX);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Only source water has the type Fluids.WATER, because flowing water reports a different
		// fluid type, so only a source at the clicked position makes the block waterlogged.
		boolean water = context.getLevel().getFluidState(context.getClickedPos()).getType() == Fluids.WATER;
		int offset = computeOffsetPx(context.getLevel(), context.getClickedPos().below());
		// Facing is the opposite of the player's horizontal look direction, so the rail side is
		// chosen relative to the player.
		return this.defaultBlockState()
				.setValue(FACING, context.getHorizontalDirection().getOpposite())
				.setValue(WATERLOGGED, water)
				.setValue(OFFSET_PX, offset);
	}

	@Override
	public BlockState rotate(BlockState state, Rotation rot) {
		return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
	}

	@Override
	public BlockState mirror(BlockState state, Mirror mirrorIn) {
		// A mirror becomes the rotation that Mirror gives for the current facing, so only FACING
		// changes.
		return this.rotate(state, mirrorIn.getRotation(state.getValue(FACING)));
	}

	@Override
	public FluidState getFluidState(BlockState state) {
		// A waterlogged block reports a still water source; otherwise it defers to the default
		// fluid state.
		return state.getValue(WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
	}

	@Override
	public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
		List<ItemStack> dropsOriginal = super.getDrops(state, builder);
		// Falls back to one item of this block when the loot parameters produce nothing.
		if (!dropsOriginal.isEmpty())
			return dropsOriginal;
		return Collections.singletonList(new ItemStack(this, 1));
	}

	private int computeOffsetPx(LevelAccessor level, BlockPos belowPos) {
		BlockState below = level.getBlockState(belowPos);
		// Any other block below counts as full height 16, which gives offset 0.
		int h = 16;
		if (below.getBlock() instanceof AsphaltBlock) {
			AsphaltBlock.Variant v = below.getValue(AsphaltBlock.VARIANT);
			h = heightFromVariant(v);
		} else if (below.getBlock() instanceof SidewalkBlock) {
			SidewalkBlock.Variant v = below.getValue(SidewalkBlock.VARIANT);
			h = heightFromVariant(v);
		}
		// Variant FOUR gives h = 12, so off = 4; a full-height block gives 16 - 16 = 0.
		int off = 16 - h;
		// The clamp keeps the value inside the 0..15 range that OFFSET_PX accepts.
		if (off < 0) off = 0;
		if (off > 15) off = 15;
		return off;
	}

	/**
	 * Maps variants ONE to FIFTEEN to heights 15 down to 1, so height is 16 minus the variant's
	 * number; any other variant counts as 16.
	 */
	private int heightFromVariant(AsphaltBlock.Variant v) {
		return switch (v) {
			case ONE        -> 15;
			case TWO        -> 14;
			case THREE      -> 13;
			case FOUR       -> 12;
			case FIVE       -> 11;
			case SIX        -> 10;
			case SEVEN      -> 9;
			case EIGHT      -> 8;
			case NINE       -> 7;
			case TEN        -> 6;
			case ELEVEN     -> 5;
			case TWELVE     -> 4;
			case THIRTEEN   -> 3;
			case FOURTEEN   -> 2;
			case FIFTEEN    -> 1;
			default         -> 16;
		};
	}

	/**
	 * Same table for sidewalk variants; Java picks this overload from the static type of the
	 * VARIANT value.
	 */
	private int heightFromVariant(SidewalkBlock.Variant v) {
		return switch (v) {
			case ONE        -> 15;
			case TWO        -> 14;
			case THREE      -> 13;
			case FOUR       -> 12;
			case FIVE       -> 11;
			case SIX        -> 10;
			case SEVEN      -> 9;
			case EIGHT      -> 8;
			case NINE       -> 7;
			case TEN        -> 6;
			case ELEVEN     -> 5;
			case TWELVE     -> 4;
			case THIRTEEN   -> 3;
			case FOURTEEN   -> 2;
			case FIFTEEN    -> 1;
			default         -> 16;
		};
	}
}
