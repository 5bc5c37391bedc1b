package net.minecraft.world.item.component;

import java.util.List;

/** Stand-in for Minecraft's CustomModelData: the values an item model can select on. */
public record CustomModelData(List<Float> floats, List<Boolean> flags, List<String> strings, List<Integer> colors) {
}
