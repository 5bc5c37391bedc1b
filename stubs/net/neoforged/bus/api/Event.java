package net.neoforged.bus.api;

/** Stand-in for NeoForge's Event: what a bus hands to its listeners. */
public abstract class Event {
    boolean canceled;
}
