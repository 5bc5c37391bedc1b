package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Stand-in for Minecraft's Level: blocks and block entities kept in memory, one biome, the rain
 * level, and the sounds played and entities added, kept for tests to read.
 */
public abstract class Level implements LevelAccessor, ScheduledTickAccess {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace("overworld"));
    public static final int MIN_Y = -64;
    public static final int MAX_Y = 319;

    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, BlockEntity> blockEntities;
    public final List<PlayedSound> sounds = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final RandomSource random = RandomSource.create();
    private Holder<Biome> biome = Holder.direct(Biome.PLAINS);
    private float rainLevel;
    protected long gameTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide, Map<BlockPos, BlockState> blocks, Map<BlockPos, BlockEntity> blockEntities) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.blocks = blocks;
        this.blockEntities = blockEntities;
    }

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this(dimension, clientSide, new HashMap<>(), new HashMap<>());
    }

    /** A level that shows the blocks of another, as a client shows the server's world. */
    protected Level(ResourceKey<Level> dimension, boolean clientSide, Level shown) {
        this(dimension, clientSide, shown.blocks, shown.blockEntities);
    }

    public boolean isClientSide() { return clientSide; }

    public ResourceKey<Level> dimension() { return dimension; }

    public abstract List<? extends Player> players();

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Sets a block. As in the game, a block entity stays while its block stays the same, and
     * unless UPDATE_KNOWN_SHAPE is given the six neighbours update their shapes.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        BlockEntity be = blockEntities.get(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            if (be == null || old.getBlock() != state.getBlock()) {
                be = entityBlock.newBlockEntity(pos, state);
                if (be != null) be.setLevel(this);
                blockEntities.put(pos, be);
            } else {
                be.setBlockState(state);
            }
        } else {
            blockEntities.remove(pos);
        }
        // No depth limit here, unlike Minecraft's 512, and UPDATE_NEIGHBORS sends no
        // neighbour-changed updates.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos neighborPos = pos.relative(d);
                BlockState neighbor = getBlockState(neighborPos);
                BlockState updated = neighbor.getBlock().updateShape(neighbor, this, this, neighborPos, d.getOpposite(), pos, state, random);
                if (updated != neighbor) setBlock(neighborPos, updated, flags);
            }
        }
        return true;
    }

    /** Removes a block, leaving the water it held. */
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // isMoving is ignored; Minecraft adds the piston-move flag for it.
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    /** Tells clients a block changed; they read this level's blocks directly in the stand-in. */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}

    /** A sound heard by everyone near but the given player; on a client only the local player's own. */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        if (!clientSide || except != null)
            sounds.add(new PlayedSound(sound, source, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5));
    }

    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean distanceDelay) {
        if (clientSide) sounds.add(new PlayedSound(sound, source, x, y, z));
    }

    public RandomSource getRandom() { return random; }

    public long getGameTime() { return gameTime; }

    public Holder<Biome> getBiome(BlockPos pos) { return biome; }

    public void setBiome(Biome biome) { this.biome = Holder.direct(biome); }

    /**
     * Fixed at 63; Minecraft takes it from the generator settings.
     */
    public int getSeaLevel() { return 63; }

    public boolean isRaining() { return rainLevel > 0.2f; }

    public void setRainLevel(float rainLevel) { this.rainLevel = rainLevel; }

    /** The position above the topmost block of the column that the heightmap counts. */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            BlockPos p = new BlockPos(pos.getX(), y, pos.getZ());
            if (type.isOpaque(getBlockState(p))) return p.above();
        }
        return new BlockPos(pos.getX(), MIN_Y, pos.getZ());
    }

    public record PlayedSound(SoundEvent sound, SoundSource source, double x, double y, double z) {}
}
