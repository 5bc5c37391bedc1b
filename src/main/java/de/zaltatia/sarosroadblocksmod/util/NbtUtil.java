package de.zaltatia.sarosroadblocksmod.util;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

/**
 * Utility class for handling NBT data on ItemStacks.
 * Wraps the DataComponents system.
 */
public class NbtUtil {

    /**
     * Safely puts a double into the stack's custom NBT data.
     */
    public static void putDouble(ItemStack stack, String key, double value) {
        // Empty stacks are left untouched, so no custom data component is ever attached to them.
        if (stack.isEmpty()) return;
        CustomData nbtComponent = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // The tag is edited as a copy and the stored component is replaced through set, so
        // existing keys are kept. An existing entry under the same key is overwritten.
        CompoundTag tag = nbtComponent.copyTag();
        tag.putDouble(key, value);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Safely puts a string into the stack's custom NBT data.
     */
    public static void putString(ItemStack stack, String key, String value) {
        if (stack.isEmpty()) return;
        // Same copy-then-replace steps as putDouble.
        CustomData nbtComponent = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        CompoundTag tag = nbtComponent.copyTag();
        tag.putString(key, value);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    /**
     * Safely puts an integer into the stack's custom NBT data.
     */
    public static void putInt(ItemStack stack, String key, int value) {
        if (stack.isEmpty()) return;
        CustomData nbtComponent = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // Same copy-then-replace steps as putDouble.
        CompoundTag tag = nbtComponent.copyTag();
        tag.putInt(key, value);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
    
    /**
     * Safely sets a boolean into the stack's custom NBT data.
     */
    public static void putBoolean(ItemStack stack, String key, boolean value) {
        if (stack.isEmpty()) return;
        CustomData nbtComponent = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY);
        // Same copy-then-replace steps as putDouble.
        CompoundTag tag = nbtComponent.copyTag();
        tag.putBoolean(key, value);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }
}
