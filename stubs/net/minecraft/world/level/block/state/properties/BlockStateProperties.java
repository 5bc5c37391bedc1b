package net.minecraft.world.level.block.state.properties;

/** Stand-in for Minecraft's BlockStateProperties. */
public final class BlockStateProperties {
    public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged");
}
