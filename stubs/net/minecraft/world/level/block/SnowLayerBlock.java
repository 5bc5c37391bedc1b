package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Stand-in for Minecraft's SnowLayerBlock: 1 to 8 layers of two pixels each. */
public class SnowLayerBlock extends Block {
    public static final IntegerProperty LAYERS = IntegerProperty.create("layers", 1, 8);

    public SnowLayerBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LAYERS);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // The collision shape reuses this, while Minecraft's collision shape is one layer lower.
        return box(0, 0, 0, 16, state.getValue(LAYERS) * 2, 16);
    }

    /** Snow needs a solid full block below, or a full stack of snow. */
    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        // Minecraft wants a full top face below, with special cases, while this stub wants an
        // opaque cube.
        BlockState below = level.getBlockState(pos.below());
        if (below.getBlock() instanceof SnowLayerBlock) return below.getValue(LAYERS) == 8;
        return below.isSolidRender();
    }
}
