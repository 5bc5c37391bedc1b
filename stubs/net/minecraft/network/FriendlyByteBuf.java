package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.ByteBufCodecs;

/** Stand-in for Minecraft's FriendlyByteBuf: a netty buffer with the game's value formats. */
public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf source) {
        super(source);
    }

    public String readUtf(int maxLength) { return ByteBufCodecs.stringUtf8(maxLength).decode(this); }

    public String readUtf() { return readUtf(ByteBufCodecs.MAX_STRING_LENGTH); }

    public FriendlyByteBuf writeUtf(String s) { return writeUtf(s, ByteBufCodecs.MAX_STRING_LENGTH); }

    public FriendlyByteBuf writeUtf(String s, int maxLength) {
        ByteBufCodecs.stringUtf8(maxLength).encode(this, s);
        return this;
    }

    public BlockPos readBlockPos() { return BlockPos.STREAM_CODEC.decode(this); }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        BlockPos.STREAM_CODEC.encode(this, pos);
        return this;
    }

    public <T extends Enum<T>> T readEnum(Class<T> type) {
        return type.getEnumConstants()[ByteBufCodecs.VAR_INT.decode(this)];
    }

    public FriendlyByteBuf writeEnum(Enum<?> value) {
        ByteBufCodecs.VAR_INT.encode(this, value.ordinal());
        return this;
    }
}
