package net.minecraft.core;

/** Stand-in for Minecraft's Holder: a reference to a value. */
public interface Holder<T> {
    T value();

    static <T> Holder<T> direct(T value) {
        return () -> value;
    }
}
