package net.minecraft.core.component;

import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.CustomModelData;

/** Stand-in for Minecraft's DataComponents: the vanilla item data the mod uses. */
public final class DataComponents {
    public static final DataComponentType<CustomData> CUSTOM_DATA = named("minecraft:custom_data");
    public static final DataComponentType<CustomModelData> CUSTOM_MODEL_DATA = named("minecraft:custom_model_data");

    private static <T> DataComponentType<T> named(String name) {
        return new DataComponentType<>(name);
    }
}
