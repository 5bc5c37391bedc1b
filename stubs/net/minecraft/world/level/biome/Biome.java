package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

/** Stand-in for Minecraft's Biome: whether it has precipitation, and its temperature. */
public class Biome {
    public static final Biome PLAINS = new Biome(true, 0.8f);
    public static final Biome SNOWY_PLAINS = new Biome(true, 0.0f);
    public static final Biome DESERT = new Biome(false, 2.0f);

    private final boolean hasPrecipitation;
    private final float temperature;

    public Biome(boolean hasPrecipitation, float temperature) {
        this.hasPrecipitation = hasPrecipitation;
        this.temperature = temperature;
    }

    /** No precipitation, or snow where it is cold enough (below 0.15), else rain. */
    public Precipitation getPrecipitationAt(BlockPos pos, int seaLevel) {
        if (!hasPrecipitation) return Precipitation.NONE;
        // Ignores pos; Minecraft lowers temperature with height.
        return temperature < 0.15f ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public enum Precipitation {
        NONE, RAIN, SNOW
    }
}
