package net.neoforged.fml;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Stand-in for NeoForge's mod loader and launcher. It finds the mod by its
 * META-INF/neoforge.mods.toml, registers the SubscribeEvent methods of its EventBusSubscriber
 * classes, builds the Mod class, fills the registries, loads the configs from the game dir's
 * config folder, posts common setup, payload and screen registration, and starts the server,
 * which registers the commands. The game's registries are filled once per process.
 */
public final class ModLoader {
    private static final Logger LOGGER = LogManager.getLogger(ModLoader.class);
    private static ModLoader loaded;

    public final IEventBus modBus = new IEventBus();
    public final ModContainer container;
    public final Object mod;
    public final MinecraftServer server;

    private ModLoader(Path gameDir) throws Exception {
        Configurator.setRootLevel(Level.INFO);
        FMLPaths.loadAbsolutePaths(gameDir);
        List<Class<?>> annotated = findAnnotatedClasses();
        Class<?> modClass = null;
        for (Class<?> c : annotated) {
            // Only one mod is loaded: with several @Mod classes the last one found wins, while
            // NeoForge loads every mod it finds.
            if (c.isAnnotationPresent(Mod.class)) modClass = c;
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class found");
        String modId = modClass.getAnnotation(Mod.class).value();
        LOGGER.info("Loading mod {} from {}", modId, modClass.getName());
        for (Class<?> c : annotated) {
            EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
            if (sub != null && (sub.modid().isEmpty() || sub.modid().equals(modId))
                    && Arrays.asList(sub.value()).contains(FMLEnvironment.getDist())) subscribe(c);
        }
        container = new ModContainer(modId);
        // Only the constructor taking exactly (IEventBus, ModContainer) is found here; NeoForge
        // also accepts other parameter lists, such as none or one with a Dist.
        mod = modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        for (Registry<?> registry : BuiltInRegistries.ORDER) modBus.post(new RegisterEvent(registry));
        for (ModConfig config : container.getConfigs()) {
            // Every config type, SERVER included, is read here at load from the game dir's config
            // folder; NeoForge reads SERVER configs per world, from its serverconfig folder, when
            // the server starts.
            config.spec().load(FMLPaths.CONFIGDIR.get().resolve(config.getFileName()));
        }
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterMenuScreensEvent());
        // The server is built here at load; in NeoForge a server starts only when a world is
        // opened or a dedicated server boots.
        server = new MinecraftServer();
        LOGGER.info("Mod {} loaded, game dir {}", modId, FMLPaths.GAMEDIR.get());
    }

    /** Loads the mod with the given game dir; later calls give the same loaded game. */
    public static synchronized ModLoader load(Path gameDir) throws Exception {
        if (loaded == null) loaded = new ModLoader(gameDir);
        else if (!FMLPaths.GAMEDIR.get().equals(gameDir.toAbsolutePath().normalize()))
            throw new IllegalStateException("Already loaded with game dir " + FMLPaths.GAMEDIR.get());
        return loaded;
    }

    public static void main(String[] args) throws Exception {
        ModLoader loader = load(Path.of(args.length > 0 ? args[0] : "run"));
        for (String line : loader.describe()) System.out.println(line);
    }

    /** What the mod registered: each registry's entries in its namespace, the payloads, the commands. */
    public List<String> describe() {
        List<String> lines = new ArrayList<>();
        String ns = container.getModId();
        for (Registry<?> registry : BuiltInRegistries.ORDER) {
            List<String> ids = registry.keySet().stream().filter(id -> id.getNamespace().equals(ns)).map(Identifier::getPath).toList();
            lines.add(registry.key().identifier().getPath() + " (" + ids.size() + "): " + String.join(", ", ids));
        }
        List<String> payloads = new ArrayList<>();
        NetworkRegistry.registeredPayloads().forEach((id, toServer) -> payloads.add(id.getPath() + (toServer ? " (to server)" : " (to client)")));
        lines.add("payload (" + payloads.size() + "): " + String.join(", ", payloads));
        List<String> commands = server.getCommands().getDispatcher().getRoot().getChildren().stream().map(c -> c.getLiteral()).toList();
        lines.add("command (" + commands.size() + "): " + String.join(", ", commands));
        return lines;
    }

    private void subscribe(Class<?> c) {
        for (Method m : c.getDeclaredMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (!Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalStateException("Not a static event listener: " + m);
            Class<? extends Event> type = m.getParameterTypes()[0].asSubclass(Event.class);
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(type, event -> invoke(m, event));
        }
    }

    private static void invoke(Method m, Event event) {
        try {
            m.invoke(null, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The classes of the mod's root that carry @Mod or @EventBusSubscriber. */
    private static List<Class<?>> findAnnotatedClasses() throws Exception {
        List<Class<?>> found = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL url : java.util.Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            // Mods found through a jar are skipped, so only mods lying as folders on the file
            // system load, while NeoForge loads mods from jar files.
            if (!url.getProtocol().equals("file")) continue;
            Path root = Path.of(url.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path f : files.filter(p -> p.toString().endsWith(".class")).toList()) {
                    String bytes = new String(Files.readAllBytes(f), StandardCharsets.ISO_8859_1);
                    if (!bytes.contains("Lnet/neoforged/fml/common/Mod;") && !bytes.contains("Lnet/neoforged/fml/common/EventBusSubscriber;"))
                        continue;
                    String name = root.relativize(f).toString().replace(File.separatorChar, '.');
                    found.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
        }
        return found;
    }
}
