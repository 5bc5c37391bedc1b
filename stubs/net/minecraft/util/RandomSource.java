package net.minecraft.util;

import java.util.Random;

/** Stand-in for Minecraft's RandomSource. */
public interface RandomSource {
    double nextDouble();

    static RandomSource create() {
        Random random = new Random();
        return random::nextDouble;
    }
}
