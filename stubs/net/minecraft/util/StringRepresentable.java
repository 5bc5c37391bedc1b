package net.minecraft.util;

/** Stand-in for Minecraft's StringRepresentable: a value with a name for block states. */
public interface StringRepresentable {
    String getSerializedName();
}
