package net.neoforged.fml.loading;

import java.nio.file.Path;

/** Stand-in for NeoForge's FMLPaths: the game directory and the config directory in it. */
public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private final String relative;
    private Path path;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public static void loadAbsolutePaths(Path gameDir) {
        for (FMLPaths p : values()) p.path = gameDir.toAbsolutePath().resolve(p.relative).normalize();
    }

    public Path get() {
        if (path == null) throw new IllegalStateException("The game directory is not set yet");
        return path;
    }
}
