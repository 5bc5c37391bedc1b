package net.neoforged.fml.config;

/** Stand-in for NeoForge's ModConfig: one config file of a mod, named mod id and type. */
public record ModConfig(Type type, IConfigSpec spec, String modId) {
    public String getFileName() { return modId + "-" + type.name().toLowerCase() + ".toml"; }

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
