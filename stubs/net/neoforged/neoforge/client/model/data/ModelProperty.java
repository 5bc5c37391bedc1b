package net.neoforged.neoforge.client.model.data;

/** Stand-in for NeoForge's ModelProperty: a key for data handed to a block model. */
public class ModelProperty<T> {
}
