package net.minecraft.world.level.storage;

import net.minecraft.nbt.CompoundTag;

/** Stand-in for Minecraft's ValueInput: where a block entity reads its saved data from. */
public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public String getStringOr(String key, String fallback) { return tag.getString(key).orElse(fallback); }
}
