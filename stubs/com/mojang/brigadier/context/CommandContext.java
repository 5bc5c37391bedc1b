/*
 * Holds only the source; brigadier's context also carries arguments and input.
 */
package com.mojang.brigadier.context;

/** Stand-in for brigadier's CommandContext. */
public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() { return source; }
}
