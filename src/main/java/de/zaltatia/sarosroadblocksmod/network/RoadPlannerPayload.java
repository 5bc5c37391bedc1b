/*
 * Sends a single int under its own identifier, apart from the button packet.
 */
package de.zaltatia.sarosroadblocksmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * A client-to-server packet carrying a new road planner width.
 */
public record RoadPlannerPayload(int newWidth) implements CustomPacketPayload {

    /**
     * The packet is matched by this namespace and path when it arrives, so both sides must use the
     * same pair.
     */
    public static final Type<RoadPlannerPayload> TYPE = new Type<>(
            Identifier.fromNamespaceAndPath("saros_road_blocks_mod", "road_planner_width"));

    /**
     * Any int, including zero or a negative number, is encoded and decoded as it is, with no range
     * check.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, RoadPlannerPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, RoadPlannerPayload::newWidth,
            RoadPlannerPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
