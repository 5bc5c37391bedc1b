/*
 * Wraps a single integer as a CustomModelData component whose last of four lists holds only that
 * value, leaving the other three empty.
 */
package de.zaltatia.sarosroadblocksmod.util;

import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.component.CustomModelData;

public class CustomModelDataHelper {
    public static CustomModelData fromInt(int value) {
        return new CustomModelData(
                Collections.emptyList(),
                Collections.emptyList(),
                Collections.emptyList(),
                List.of(value)
        );
    }
}
