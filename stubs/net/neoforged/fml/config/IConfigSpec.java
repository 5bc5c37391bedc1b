package net.neoforged.fml.config;

import java.io.IOException;
import java.nio.file.Path;

/** Stand-in for NeoForge's IConfigSpec: a config that the loader reads from its file. */
public interface IConfigSpec {
    void load(Path file) throws IOException;
}
