package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's ByteBufCodecs: booleans, ints, var-ints, UTF-8 strings and lists. */
public final class ByteBufCodecs {
    public static final int MAX_STRING_LENGTH = 32767;

    public static final StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(ByteBuf buf) { return buf.readBoolean(); }
        public void encode(ByteBuf buf, Boolean value) { buf.writeBoolean(value); }
    };

    public static final StreamCodec<ByteBuf, Integer> INT = new StreamCodec<>() {
        public Integer decode(ByteBuf buf) { return buf.readInt(); }
        public void encode(ByteBuf buf, Integer value) { buf.writeInt(value); }
    };

    /** Seven bits a byte, the high bit set while more bytes follow. */
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        public Integer decode(ByteBuf buf) {
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                if (shift >= 35) throw new IllegalArgumentException("VarInt too big");
                byte b = buf.readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return value;
            }
        }

        public void encode(ByteBuf buf, Integer value) {
            int v = value;
            while ((v & ~0x7F) != 0) {
                buf.writeByte((v & 0x7F) | 0x80);
                v >>>= 7;
            }
            buf.writeByte(v);
        }
    };

    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(MAX_STRING_LENGTH);

    /** A UTF-8 string of at most maxLength characters, after its byte length as a var-int. */
    public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return new StreamCodec<>() {
            public String decode(ByteBuf buf) {
                int bytes = VAR_INT.decode(buf);
                if (bytes > maxLength * 3) throw new IllegalArgumentException("String too long: " + bytes + " bytes");
                String s = buf.readCharSequence(bytes, StandardCharsets.UTF_8).toString();
                if (s.length() > maxLength) throw new IllegalArgumentException("String too long: " + s.length());
                return s;
            }

            public void encode(ByteBuf buf, String value) {
                // Length errors throw IllegalArgumentException in this stub, where the game's
                // string codec throws netty's EncoderException on write and DecoderException on
                // read.
                if (value.length() > maxLength) throw new IllegalArgumentException("String too long: " + value.length());
                byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
                VAR_INT.encode(buf, bytes.length);
                buf.writeBytes(bytes);
            }
        };
    }

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return element -> new StreamCodec<>() {
            public List<V> decode(B buf) {
                int size = VAR_INT.decode(buf);
                List<V> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) list.add(element.decode(buf));
                return list;
            }

            public void encode(B buf, List<V> list) {
                VAR_INT.encode(buf, list.size());
                for (V v : list) element.encode(buf, v);
            }
        };
    }
}
