package de.zaltatia.sarosroadblocksmod.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Carries all pack definitions as one JSON string from server to client on join.
 */
public record PackSyncPayload(String json) implements class_8710 {
    public static final class_8710.class_9154<PackSyncPayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("saros_road_blocks_mod", "pack_sync"));

    /**
     * Encodes the single json field with the string codec.
     */
    public static final class_9139<class_9129, PackSyncPayload> CODEC =
        class_9139.method_56434(class_9135.field_48554, PackSyncPayload::json, PackSyncPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
