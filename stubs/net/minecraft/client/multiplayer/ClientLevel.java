package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's ClientLevel. The stand-in's client reads the blocks of the server's
 * level directly instead of receiving chunks.
 */
public class ClientLevel extends Level {
    public ClientLevel(ServerLevel shown) {
        super(shown.dimension(), true, shown);
    }

    @Override
    public List<? extends Player> players() {
        // Only the local player is listed; the game lists every player the client knows of.
        Player player = Minecraft.getInstance().player;
        return player == null ? List.of() : List.of(player);
    }
}
