/*
 * A client-to-server packet that pairs a button number with an x, y, z block position, all sent as
 * plain ints.
 */
package de.zaltatia.sarosroadblocksmod.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record GUIButtonPayload(int buttonID, int x, int y, int z) implements CustomPacketPayload {
	public static final Type<GUIButtonPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("saros_road_blocks_mod", "gui_button"));
	/**
	 * Writes and reads the fields as 4-byte ints in the order buttonID, x, y, z, and rebuilds the
	 * record through its constructor in that same order.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, GUIButtonPayload> CODEC = StreamCodec.composite(
			ByteBufCodecs.INT, GUIButtonPayload::buttonID,
			ByteBufCodecs.INT, GUIButtonPayload::x,
			ByteBufCodecs.INT, GUIButtonPayload::y,
			ByteBufCodecs.INT, GUIButtonPayload::z,
			GUIButtonPayload::new);

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
