/*
 * Registers air, stone, water, snow and a stone slab in the block registry when the class loads,
 * each under its vanilla id.
 */
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

/** Stand-in for Minecraft's Blocks: the few vanilla blocks the mod meets. */
public final class Blocks {
    public static final Block AIR = register("air", new Block(props("air").air().replaceable().noCollision()));
    public static final Block STONE = register("stone", new Block(props("stone")));
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, props("water").replaceable().noCollision()));
    public static final Block SNOW = register("snow", new SnowLayerBlock(props("snow").noOcclusion()));
    public static final Block STONE_SLAB = register("stone_slab", new SlabBlock(props("stone_slab")));

    private static BlockBehaviour.Properties props(String name) {
        return BlockBehaviour.Properties.of().setId(ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)));
    }

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.withDefaultNamespace(name), block);
    }
}
