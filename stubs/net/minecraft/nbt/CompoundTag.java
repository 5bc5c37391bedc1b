package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** Stand-in for Minecraft's CompoundTag: named values; the getters are empty for a missing or other-typed key. */
public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }

    public void putDouble(String key, double value) { values.put(key, value); }

    public void putString(String key, String value) { values.put(key, value); }

    public void putBoolean(String key, boolean value) { values.put(key, value); }

    public Optional<Integer> getInt(String key) { return get(key, Integer.class); }

    public Optional<Double> getDouble(String key) { return get(key, Double.class); }

    public Optional<String> getString(String key) { return get(key, String.class); }

    public Optional<Boolean> getBoolean(String key) { return get(key, Boolean.class); }

    public boolean contains(String key) { return values.containsKey(key); }

    public void remove(String key) { values.remove(key); }

    public boolean isEmpty() { return values.isEmpty(); }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    private <T> Optional<T> get(String key, Class<T> type) {
        Object value = values.get(key);
        // Only a value of exactly the asked type is found here; the game's numeric tags also
        // convert between types, so an int read with getDouble is empty in this stub but present
        // in the game.
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
