package net.neoforged.bus.api;

/** Stand-in for NeoForge's ICancellableEvent: an event a listener can cancel, which the poster then skips. */
public interface ICancellableEvent {
    default void setCanceled(boolean canceled) { ((Event) this).canceled = canceled; }

    default boolean isCanceled() { return ((Event) this).canceled; }
}
