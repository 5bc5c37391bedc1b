/*
 * A street light pole that faces the player who places it. The shape is a fixed thin post in the
 * middle of the block. Only FACING is stored, and it is turned by rotation and mirroring like any
 * horizontal block. The lamp head and the second pole piece extend this class and inherit all of
 * it, the lamp head adding full light through its properties. When the loot table yields nothing,
 * the block drops itself.
 */
package de.zaltatia.sarosroadblocksmod.block;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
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
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A metal street light pole that faces the player who placed it.
 */
public class StreetLightPoleBlock extends Block {
    /**
     * Declared as a plain Property<Direction>, but it is the same object as the vanilla horizontal
     * FACING, so only the four horizontal directions are allowed.
     */
    public static final Property<Direction> FACING = HorizontalDirectionalBlock.FACING;
    /**
     * A 4 by 4 sixteenths post from x and z 6 to 10, the full block high. It is centred, so one
     * shape fits every facing.
     */
    private static final VoxelShape POLE = box(6.0, 0.0, 6.0, 10.0, 16.0, 10.0);

    public StreetLightPoleBlock(BlockBehaviour.Properties properties) {
        // noOcclusion keeps neighbouring faces rendered beside the thin post, and the conductor
        // test returning false means redstone power does not pass through the pole.
        super(properties.sound(SoundType.METAL).strength(3.0f, 6.0f).requiresCorrectToolForDrops().noOcclusion()
                        .isRedstoneConductor((bs, br, bp) -> false));
        // North is only the default; placement replaces it straight away.
        this.registerDefaultState(this.stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) {
        // The same centred post is returned for every state, which is why it is built once as a
        // constant.
        return POLE;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without FACING declared here, the setValue calls in the constructor and at placement
        // would throw.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Reversed looking direction: a player facing south places a pole whose front faces north,
        // toward them.
        return this.defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public BlockState rotate(BlockState state, Rotation rot) {
        return state.setValue(FACING, rot.rotate(state.getValue(FACING)));
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirrorIn) {
        // A mirror turns the pole 180° only when its facing lies on the mirrored axis; otherwise
        // it is left unchanged.
        return this.rotate(state, mirrorIn.getRotation(state.getValue(FACING)));
    }

    @Override
    public List<ItemStack> getDrops(BlockState state, LootParams.Builder builder) {
        // The loot table's drops are used whenever it gives any.
        List<ItemStack> dropsOriginal = super.getDrops(state, builder);
        if (!dropsOriginal.isEmpty()) {
            return dropsOriginal;
        }
        // With an empty result, one item of this exact block drops, so the lamp head and each pole
        // piece give back their own item.
        return Collections.singletonList(new ItemStack(this, 1));
    }
}
