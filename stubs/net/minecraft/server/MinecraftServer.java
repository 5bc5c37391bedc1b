package net.minecraft.server;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Stand-in for Minecraft's integrated server: one level, its players and the commands. It is no
 * real server: nothing listens on a network.
 */
public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this, Level.OVERWORLD);
    private final Commands commands = new Commands();

    public MinecraftServer() {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
    }

    public ServerLevel overworld() { return overworld; }

    public Commands getCommands() { return commands; }

    /** The console's command source. */
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(null, overworld); }

    /** A player joins: they enter the level and the login event is posted. */
    public void placeNewPlayer(ServerPlayer player) {
        player.level().players().add(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** One server tick: each level ticks, then the players' inventories go to their clients. */
    public void tickServer() {
        overworld.tick();
        List.copyOf(overworld.players()).forEach(ServerPlayer::broadcastInventory);
    }
}
