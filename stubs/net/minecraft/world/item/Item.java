package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** Stand-in for Minecraft's Item. As in the game, its properties must carry its id. */
public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final ResourceKey<Item> id;
    private final int maxStackSize;

    public Item(Properties properties) {
        if (properties.id == null) throw new NullPointerException("Item id not set");
        this.id = properties.id;
        this.maxStackSize = properties.maxStackSize;
    }

    /** Use on a block face; PASS lets the game go on to use(). */
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    /** Use in the air, or on a block that useOn passed on. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    public int getDefaultMaxStackSize() { return maxStackSize; }

    @Override
    public Item asItem() { return this; }

    @Override
    public String toString() { return id.identifier().toString(); }

    public static class Properties {
        ResourceKey<Item> id;
        int maxStackSize = 64;
        Rarity rarity = Rarity.COMMON;

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }

        public Properties stacksTo(int size) { maxStackSize = size; return this; }

        /**
         * Kept but never put on a stack here; Minecraft gives it as the stack's rarity component.
         */
        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }
    }

    /** What a tooltip is built in view of; the stand-in has no more to give. */
    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    static ResourceKey<Item> key(String path) {
        return ResourceKey.create(Registries.ITEM, net.minecraft.resources.Identifier.withDefaultNamespace(path));
    }
}
