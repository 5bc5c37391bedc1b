package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

/**
 * Stand-in for Minecraft's ServerPlayer. client is the player of the client connected as this one
 * (null for a player with no client in this process); menus and inventory changes go to it.
 */
public class ServerPlayer extends Player {
    public LocalPlayer client;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile profile) {
        super(level, profile);
    }

    @Override
    public ServerLevel level() { return (ServerLevel) level; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, level()); }

    /** Opens the menu here and on the client, which builds its copy from the extra data. */
    @Override
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (containerMenu != null) closeContainer();
        // Never wraps; the game cycles container ids through 1 to 100.
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        if (client != null) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            extraData.accept(buf);
            MenuScreens.create(menu.getType(), id, provider.getDisplayName(), buf);
        }
        return OptionalInt.of(id);
    }

    @Override
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        super.closeContainer();
        if (client != null) client.clientSideCloseContainer();
    }

    /** Sends the inventory to the client, as the game's menu sync does each tick. */
    public void broadcastInventory() {
        if (client == null) return;
        Inventory from = getInventory();
        for (int i = 0; i < from.getContainerSize(); i++) client.getInventory().setItem(i, from.getItem(i).copy());
    }
}
