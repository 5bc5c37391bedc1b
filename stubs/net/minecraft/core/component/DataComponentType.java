package net.minecraft.core.component;

import net.minecraft.core.registries.BuiltInRegistries;

/** Stand-in for Minecraft's DataComponentType: the key of one kind of item data. */
public final class DataComponentType<T> {
    private final String name;

    private DataComponentType(String name) {
        this.name = name;
    }

    public static <T> Builder<T> builder() {
        return new Builder<>();
    }

    @Override
    public String toString() {
        return name != null ? name : String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this));
    }

    public static class Builder<T> {
        String name;

        public DataComponentType<T> build() {
            return new DataComponentType<>(name);
        }
    }
}
