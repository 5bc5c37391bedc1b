/*
 * A full sidewalk block that turns to face the player who places it and can be lowered in height.
 * Its state holds a horizontal FACING and a 16-step VARIANT, and the variant alone sets the height
 * of the shape. Placing always starts at full height, and rotating or mirroring turns only FACING.
 * When the loot table yields nothing, the block drops itself.
 */
package de.zaltatia.sarosroadblocksmod.block;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Sidewalk: like asphalt, lowered in sixteenths by VARIANT, but with no block entity and no
 * painted texture.
 */
public class SidewalkBlock extends Block {
    /**
     * Uses the vanilla horizontal facing property, so its four values and the "facing" key match
     * vanilla blockstate files.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /**
     * The serialized names are written into block states, as for AsphaltBlock.Variant.
     */
    public static final EnumProperty<Variant> VARIANT = EnumProperty.create("variant", Variant.class);

    /**
     * The stone sound, strength and map colour are set here, on top of whatever properties the
     * caller passes in, and they replace any of the same kind that the caller set.
     */
    public SidewalkBlock(BlockBehaviour.Properties properties) {
        super(properties
            .sound(SoundType.STONE)
            .strength(1.5f, 6f)
            .requiresCorrectToolForDrops()
            .mapColor(MapColor.STONE));
        // The state both for a bare default and before placement; north at full height.
        registerDefaultState(this.stateDefinition.any()
            .setValue(FACING, Direction.NORTH)
            .setValue(VARIANT, Variant.DEFAULT));
    }

    /**
     * Vanilla uses this same shape for collision when a block has collision, so a lowered sidewalk
     * also lets entities stand lower.
     */
    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // Full width on X and Z; only the top sinks. TEN, for example, is ordinal 10 and gives a
        // box 6 sixteenths high.
        return box(0, 0, 0, 16, getHeightForVariant(state.getValue(VARIANT)), 16);
    }

    /**
     * ONE gives 15 sixteenths, FIFTEEN gives 1, DEFAULT (ordinal 0) a full 16, as for asphalt.
     */
    private int getHeightForVariant(Variant variant) {
        return 16 - variant.ordinal();
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be declared here, or the setValue calls in the constructor and at
        // placement would throw.
        builder.add(FACING, VARIANT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The placer's looking direction is reversed so the front faces them: a player looking
        // east places a block facing west. VARIANT is set again so that a new block is always full
        // height.
        return this.defaultBlockState()
            .setValue(FACING, context.getHorizontalDirection().getOpposite())
            .setValue(VARIANT, Variant.DEFAULT);
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        // Only FACING turns; the height variant stays the same under any rotation.
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirrorIn) {
        // The mirror gives a 180° turn when the facing lies on the mirrored axis and no turn
        // otherwise, so an east-facing block flipped front to back becomes west-facing, while a
        // north-facing one stays north.
        return rotate(state, mirrorIn.getRotation(state.getValue(FACING)));
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // Drops from the loot table win whenever it gives any.
        List<ItemStack> dropsOriginal = super.getDrops(state, builder);
        if (!dropsOriginal.isEmpty()) return dropsOriginal;
        // With an empty result, for example when no loot table exists, one sidewalk item drops no
        // matter what the height variant is.
        return Collections.singletonList(new ItemStack(this, 1));
    }

    /**
     * The order of the constants is the height rule: each step down the list is one sixteenth
     * lower, so reordering or inserting constants changes the height of blocks already in a world.
     */
    public enum Variant implements StringRepresentable {
        DEFAULT("default"), ONE("1"), TWO("2"), THREE("3"), FOUR("4"),
        FIVE("5"), SIX("6"), SEVEN("7"), EIGHT("8"), NINE("9"),
        TEN("10"), ELEVEN("11"), TWELVE("12"), THIRTEEN("13"),
        FOURTEEN("14"), FIFTEEN("15");
        /**
         * The string written into block states and blockstate files; "default" and "1" to "15"
         * must match those files.
         */
        private final String name;
        Variant(String name) { this.name = name; }
        @Override
        public String getSerializedName() { return name; }
    }
}
