package net.minecraft.network.chat;

import java.util.Arrays;

/**
 * Stand-in for Minecraft's Component: literal text, or a translation key with its arguments. The
 * stand-in has no language files, so a translatable reads as its key, as in the game when a
 * translation is missing.
 */
public class Component {
    private final String text;
    private final Object[] args;
    private final boolean translatable;

    private Component(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component literal(String text) { return new Component(text, false, new Object[0]); }

    public static Component translatable(String key, Object... args) { return new Component(key, true, args); }

    public static Component empty() { return literal(""); }

    public String getString() { return text; }

    public Object[] getArgs() { return args.clone(); }

    @Override
    public String toString() {
        return translatable ? "translation{key='" + text + "', args=" + Arrays.toString(args) + "}" : "literal{" + text + "}";
    }
}
