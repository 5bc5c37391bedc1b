package net.neoforged.bus.api;

/** Stand-in for NeoForge's ICancellableEvent: an event a listener can cancel, so that its poster skips what it would do. */
public interface ICancellableEvent {
    default void setCanceled(boolean canceled) { ((Event) this).canceled = canceled; }

    default boolean isCanceled() { return ((Event) this).canceled; }
}
