package net.minecraft.world.level.block.state;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.ScheduledTickAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stand-in for Minecraft's BlockBehaviour: what a block does unless it says otherwise. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public Properties properties() { return properties; }

    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    public VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return properties.hasCollision ? getShape(state, level, pos, context) : Shapes.empty();
    }

    public VoxelShape getVisualShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return getCollisionShape(state, level, pos, context);
    }

    public BlockState rotate(BlockState state, Rotation rotation) { return state; }

    public BlockState mirror(BlockState state, Mirror mirror) { return state; }

    public FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }

    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /**
     * Ignores the context, while Minecraft also refuses when the item being placed is this block's
     * own item.
     */
    public boolean canBeReplaced(BlockState state, BlockPlaceContext context) { return properties.replaceable; }

    /** Called when the neighbour in the given direction changed; the result replaces this state. */
    public BlockState updateShape(BlockState state, LevelReader level, ScheduledTickAccess tickAccess, BlockPos pos,
            Direction direction, BlockPos neighborPos, BlockState neighborState, RandomSource random) {
        return state;
    }

    /** What the loot table drops; the stand-in ships no loot tables, so nothing. */
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        return List.of();
    }

    public static class Properties {
        public ResourceKey<Block> id;
        public boolean isAir;
        public boolean replaceable;
        public boolean noOcclusion;
        public boolean hasCollision = true;
        public boolean requiresCorrectToolForDrops;
        public float destroyTime;
        public float explosionResistance;
        public SoundType soundType = SoundType.STONE;
        public MapColor mapColor = MapColor.NONE;
        /**
         * Every state conducts redstone by default here, while Minecraft's default asks whether
         * the collision shape is a full block.
         */
        public StatePredicate isRedstoneConductor = (state, level, pos) -> true;
        public ToIntFunction<BlockState> lightEmission = state -> 0;

        public static Properties of() { return new Properties(); }

        public Properties setId(ResourceKey<Block> id) { this.id = id; return this; }

        public Properties air() { isAir = true; return this; }

        public Properties replaceable() { replaceable = true; return this; }

        public Properties noOcclusion() { noOcclusion = true; return this; }

        public Properties noCollision() { hasCollision = false; return noOcclusion(); }

        public Properties sound(SoundType type) { soundType = type; return this; }

        public Properties mapColor(MapColor color) { mapColor = color; return this; }

        public Properties strength(float time) { return strength(time, time); }

        public Properties strength(float time, float resistance) {
            destroyTime = time;
            explosionResistance = resistance;
            return this;
        }

        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }

        public Properties isRedstoneConductor(StatePredicate predicate) { isRedstoneConductor = predicate; return this; }

        public Properties lightLevel(ToIntFunction<BlockState> emission) { lightEmission = emission; return this; }
    }

    public interface StatePredicate {
        boolean test(BlockState state, BlockGetter level, BlockPos pos);
    }
}
