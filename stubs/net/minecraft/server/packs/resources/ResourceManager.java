package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's ResourceManager, over one folder laid out as assets/<namespace>/<path>. */
public class ResourceManager {
    private final Path assets;

    public ResourceManager(Path root) {
        this.assets = root.resolve("assets");
    }

    /**
     * This stub reads one pack folder; the game's manager layers every loaded pack, so later packs
     * override earlier ones.
     */
    public Optional<Resource> getResource(Identifier id) {
        Path file = assets.resolve(id.getNamespace()).resolve(id.getPath());
        return Files.isRegularFile(file) ? Optional.of(new Resource(file)) : Optional.empty();
    }

    /** The files below the given folder in every namespace whose ids pass the filter. */
    public Map<Identifier, Resource> listResources(String path, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>();
        if (!Files.isDirectory(assets)) return found;
        try (Stream<Path> namespaces = Files.list(assets)) {
            for (Path ns : namespaces.toList()) {
                Path dir = ns.resolve(path);
                if (!Files.isDirectory(dir)) continue;
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path f : files.filter(Files::isRegularFile).toList()) {
                        Identifier id = Identifier.fromNamespaceAndPath(ns.getFileName().toString(), ns.relativize(f).toString().replace('\\', '/'));
                        if (filter.test(id)) found.put(id, new Resource(f));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return found;
    }
}
