package com.mojang.serialization;

/**
 * Stand-in for DataFixerUpper's Codec: how a value is saved. The stand-in host saves no item, so a codec here
 * only marks that its component is saved; the three the mod names are its value types.
 */
public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {};
    Codec<Boolean> BOOL = new Codec<>() {};
    Codec<Integer> INT = new Codec<>() {};
}
