package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's LocalPlayer: the client's own player, connected as serverPlayer. */
public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;

    public LocalPlayer(ClientLevel level, GameProfile profile, ServerPlayer serverPlayer) {
        super(level, profile);
        this.serverPlayer = serverPlayer;
    }

    /** The server closed the menu: close the client's copy and its screen. */
    public void clientSideCloseContainer() {
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
    }

    /** Sends what the client decides to the server: position, look, sneaking and the held slot. */
    public void sendPosition() {
        serverPlayer.setPos(getX(), getY(), getZ());
        serverPlayer.setYRot(getYRot());
        serverPlayer.setXRot(getXRot());
        serverPlayer.setShiftKeyDown(isShiftKeyDown());
        // The held slot is copied here, while the game sends it in a packet of its own.
        serverPlayer.getInventory().selected = getInventory().selected;
    }
}
