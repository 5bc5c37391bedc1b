/*
 * Boots the mod once into target/test-game and gives each test a new server with one player,
 * driven through the shared client. The first boot wipes the directory and hooks a log appender
 * onto the root logger before loading, so the log lines of the load are captured. After that, boot
 * returns the cached loader. join calls boot first, so tests may start with either method, and
 * hold and logged then read or change the state that boot and join set up.
 */
package de.zaltatia.sarosroadblocksmod;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModLoader;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;

/** Boots the mod once in the stand-in host, as the start does, and gives each test a world of its own. */
public final class TestHost {
    public static final Path GAME_DIR = Path.of("target", "test-game").toAbsolutePath();
    /**
     * Written from the appender and read by logged; logged locks the list while streaming it,
     * since a synchronized list needs that for iteration.
     */
    private static final List<String> LOG = Collections.synchronizedList(new ArrayList<>());
    private static ModLoader loader;

    public static synchronized ModLoader boot() throws Exception {
        // Only the first call loads. It deletes the old game directory so the files tests read
        // come from this load, and attaches the appender before load so load messages are
        // recorded.
        if (loader == null) {
            deleteTree(GAME_DIR);
            LoggerContext context = (LoggerContext) LogManager.getContext(false);
            AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
                @Override
                public void append(LogEvent event) {
                    LOG.add(event.getMessage().getFormattedMessage());
                }
            };
            appender.start();
            // Attached at INFO, so DEBUG messages are not recorded; updateLoggers makes existing
            // loggers pick up the change.
            context.getConfiguration().getRootLogger().addAppender(appender, Level.INFO, null);
            context.updateLoggers();
            loader = ModLoader.load(GAME_DIR);
        }
        return loader;
    }

    /** A new server with one player, whose client the stand-in's Minecraft becomes. */
    public static LocalPlayer join(String name) throws Exception {
        boot();
        // A new server for each call gives every test a world of its own.
        LocalPlayer player = Minecraft.getInstance().connect(new MinecraftServer(), name);
        // Standing at the centre of column 0,0 with feet at y 65; sendPosition passes the position
        // to the server player so both sides agree.
        player.setPos(0.5, 65, 0.5);
        player.sendPosition();
        return player;
    }

    public static ServerLevel level(LocalPlayer player) {
        return player.serverPlayer.level();
    }

    /** Puts a stack into the player's selected hotbar slot on the server, as /give would, and syncs it. */
    public static ItemStack hold(LocalPlayer player, ItemLike item, int count) {
        ItemStack stack = new ItemStack(item, count);
        // The client's selected slot index picks the server slot; broadcastInventory then syncs
        // the stack back to the client.
        player.serverPlayer.getInventory().setItem(player.getInventory().selected, stack);
        player.serverPlayer.broadcastInventory();
        return stack;
    }

    public static boolean logged(String text) {
        synchronized (LOG) {
            return LOG.stream().anyMatch(line -> line.contains(text));
        }
    }

    public static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts each child path before its parent, so directories are empty when
            // they are deleted; a missing directory returns early.
            for (Path p : files.sorted(Comparator.reverseOrder()).toList()) Files.delete(p);
        }
    }
}
