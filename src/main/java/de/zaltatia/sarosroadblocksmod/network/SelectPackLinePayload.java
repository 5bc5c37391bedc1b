package de.zaltatia.sarosroadblocksmod.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client-to-server request naming the pack and line to store on the held brush.
 */
public record SelectPackLinePayload(String packId, String lineId) implements class_8710 {
    public static final class_8710.class_9154<SelectPackLinePayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("saros_road_blocks_mod", "select_pack_line"));

    /**
     * Field order in the codec fixes wire order: packId is written and read before lineId.
     */
    public static final class_9139<class_9129, SelectPackLinePayload> CODEC =
        class_9139.method_56435(
            class_9135.field_48554, SelectPackLinePayload::packId,
            class_9135.field_48554, SelectPackLinePayload::lineId,
            SelectPackLinePayload::new
        );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() { return ID; }
}
