package net.minecraft.world;

/** Stand-in for Minecraft's InteractionResult: how an interaction ended. */
public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
