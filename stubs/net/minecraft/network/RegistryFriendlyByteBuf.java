package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/** Stand-in for Minecraft's RegistryFriendlyByteBuf, the buffer payloads are written to. */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    /**
     * Holds no registry access, unlike the game's buffer.
     */
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
