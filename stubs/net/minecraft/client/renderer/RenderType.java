package net.minecraft.client.renderer;

/** Stand-in for Minecraft's RenderType. */
public record RenderType(String name) {
    private static final RenderType LINES = new RenderType("lines");

    public static RenderType lines() { return LINES; }
}
