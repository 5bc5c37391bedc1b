package net.neoforged.bus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Stand-in for NeoForge's event bus: listeners by event class, called in the order they were added. */
public class IEventBus {
    private final List<Listener<?>> listeners = new ArrayList<>();

    public <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener) {
        listeners.add(new Listener<>(eventType, listener));
    }

    public <T extends Event> T post(T event) {
        // Unlike NeoForge, canceling skips no later listener.
        for (Listener<?> l : List.copyOf(listeners)) l.offer(event);
        return event;
    }

    private record Listener<T extends Event>(Class<T> type, Consumer<T> action) {
        void offer(Event event) {
            if (type.isInstance(event)) action.accept(type.cast(event));
        }
    }
}
