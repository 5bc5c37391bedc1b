/*
 * Defines a road-surface block whose state holds a horizontal facing, a height variant and a
 * texture variant, and which carries a RoadBlockEntity. The height variant alone decides the
 * block's outline, from a full cube down to one pixel thick, while facing is set from the placer's
 * look direction and is kept in step by rotation and mirroring. Placement always resets both
 * variants to DEFAULT, so other values must be set on the state afterwards. Breaking the block
 * falls back to dropping one of itself when the loot table yields nothing.
 */
package de.zaltatia.sarosroadblocksmod.block;

import de.zaltatia.sarosroadblocksmod.block.entity.RoadBlockEntity;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class AsphaltBlock extends Block implements EntityBlock {

    /**
     * Each placed asphalt block gets its own RoadBlockEntity, built from the same position and
     * state the game passes in.
     */
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RoadBlockEntity(pos, state);
    }

    /**
     * Reuses the shared horizontal facing property, so only the four horizontal directions are
     * valid values.
     */
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
    /**
     * Serialized through Variant.getSerializedName, so states read "default" or "1" through "15".
     */
    public static final EnumProperty<Variant> VARIANT = EnumProperty.create("variant", Variant.class);
    public static final EnumProperty<TextureVariant> TEXTURE_VARIANT = EnumProperty.create("texture_variant", TextureVariant.class);

    /**
     * Hardness 1.5 and blast resistance 6 are applied on top of whatever properties the caller
     * passes.
     */
    public AsphaltBlock(BlockBehaviour.Properties properties) {
        super(properties
            .sound(SoundType.STONE)
            .strength(1.5f, 6f)
            .requiresCorrectToolForDrops()
            .mapColor(MapColor.COLOR_BLACK));
        // Every property set here must have been added in createBlockStateDefinition, or setValue
        // throws.
        registerDefaultState(this.stateDefinition.any()
            .setValue(FACING, Direction.NORTH)
            .setValue(VARIANT, Variant.DEFAULT)
            .setValue(TEXTURE_VARIANT, TextureVariant.DEFAULT));
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // For example VARIANT FIVE gives height 11, so the box spans y 0 to 11 out of 16 whatever
        // the facing.
        int height = getHeightForVariant(state.getValue(VARIANT));
        return switch (state.getValue(FACING)) {
            case NORTH -> box(0, 0, 0, 16, height, 16);
            case EAST  -> box(0, 0, 0, 16, height, 16);
            case WEST  -> box(0, 0, 0, 16, height, 16);
            default    -> box(0, 0, 0, 16, height, 16);
        };
    }

    /**
     * Height is 16 minus the variant's number, so ONE is 15 and FIFTEEN is 1; DEFAULT falls to the
     * default branch and stays a full 16.
     */
    private int getHeightForVariant(Variant variant) {
        return switch (variant) {
            case ONE -> 15; case TWO -> 14; case THREE -> 13; case FOUR -> 12;
            case FIVE -> 11; case SIX -> 10; case SEVEN -> 9; case EIGHT -> 8;
            case NINE -> 7; case TEN -> 6; case ELEVEN -> 5; case TWELVE -> 4;
            case THIRTEEN -> 3; case FOURTEEN -> 2; case FIFTEEN -> 1;
            default -> 16;
        };
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Registers all three properties so every combination exists as a block state.
        builder.add(FACING, VARIANT, TEXTURE_VARIANT);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // The opposite of the player's horizontal direction is used, so a player looking north
        // places a block facing south.
        return this.defaultBlockState()
            .setValue(FACING, context.getHorizontalDirection().getOpposite())
            .setValue(VARIANT, Variant.DEFAULT)
            .setValue(TEXTURE_VARIANT, TextureVariant.DEFAULT);
    }

    /**
     * Only FACING turns; the height and texture variants are carried over unchanged.
     */
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    /**
     * Mirroring is expressed as the rotation the mirror applies to the current facing, then handed
     * to rotate.
     */
    public BlockState mirror(BlockState state, Mirror mirrorIn) {
        return rotate(state, mirrorIn.getRotation(state.getValue(FACING)));
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // Keeps whatever the loot table produced; only an empty result triggers the single-item
        // fallback below.
        List<ItemStack> dropsOriginal = super.getDrops(state, builder);
        if(!dropsOriginal.isEmpty()) return dropsOriginal;
        return Collections.singletonList(new ItemStack(this, 1));
    }

    /**
     * Each constant's serialized name is what appears in the saved block state, and its position
     * maps to a height in getHeightForVariant.
     */
    public enum Variant implements StringRepresentable {
        DEFAULT("default"), ONE("1"), TWO("2"), THREE("3"), FOUR("4"),
        FIVE("5"), SIX("6"), SEVEN("7"), EIGHT("8"), NINE("9"),
        TEN("10"), ELEVEN("11"), TWELVE("12"), THIRTEEN("13"),
        FOURTEEN("14"), FIFTEEN("15");
        private final String name;
        Variant(String name) { this.name = name; }
        @Override
        public String getSerializedName() { return name; }
    }

    /**
     * These values only change the state's serialized texture key; the block's shape does not read
     * them.
     */
    public enum TextureVariant implements StringRepresentable {
        DEFAULT("default"), STRAIGHT("straight"), CORNER("corner"), CROSS("cross"),
        TWO("two"), TT("tt"), TF("tf"), TS("ts"), TSE("tse"), TE("te"),
        NT("nt"), THIRTY("thirty"), OHAE("ohae"), OHAT("ohat"),
        TTA("tta"), TTS("tts"), TTD("ttd"), TTF("ttf"), TTG("ttg"),
        TTH("tth"), TTJ("ttj"), TTK("ttk"), ARROW("arrow"),
        ROAD_BLOCK_LINIE_CROSS_YELLOW("road_block_linie_cross_yellow"),
        ROAD_BLOCK_LINIE_ECKE_YELLOW("road_block_linie_ecke_yellow"),
        ROAD_BLOCK_LINIE_GRAD_ECK("road_block_linie_grad_eck"),
        ROAD_BLOCK_LINIE_GRAD_ECK_YELLOW("road_block_linie_grad_eck_yellow"),
        ROAD_BLOCK_LINIE_YELLOW("road_block_linie_yellow"),
        ECKE_WHITE("ecke_white"),
        CORNER_STRAIGHT("corner_straight");
        private final String name;
        TextureVariant(String name) { this.name = name; }
        @Override
        public String getSerializedName() { return name; }
    }
}
