package net.neoforged.neoforge.common;

import net.neoforged.bus.api.IEventBus;

/** Stand-in for NeoForge's NeoForge class: the game event bus. */
public final class NeoForge {
    public static final IEventBus EVENT_BUS = new IEventBus();
}
