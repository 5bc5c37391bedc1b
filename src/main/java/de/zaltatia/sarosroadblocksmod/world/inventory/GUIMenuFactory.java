/*
 * Gives the server a menu provider tied to one block position, with a translatable title, for when
 * a player opens the screen.
 */
package de.zaltatia.sarosroadblocksmod.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.jetbrains.annotations.Nullable;

/**
 * Factory for creating GUIMenu instances as a MenuProvider
 * This creates our menu with the proper BlockPos data for client-server synchronization
 */
public class GUIMenuFactory implements MenuProvider {
    
    /**
     * Set once in the constructor, this position is sent to the client as opening data and passed
     * into each menu built here.
     */
    private final BlockPos pos;
    
    public GUIMenuFactory(BlockPos pos) {
        this.pos = pos;
    }
    
    /**
     * The player is ignored, so every player who opens this provider gets the same coordinates.
     */
    public BlockPos getScreenOpeningData(ServerPlayer player) {
        return this.pos;
    }
    
    @Override
    public Component getDisplayName() {
        return Component.translatable("gui.saros_road_blocks_mod.gui");
    }
    
    @Override
    public @Nullable AbstractContainerMenu createMenu(int id, Inventory playerInventory, Player player) {
        // The caller supplies the id, which links this server-side menu to the matching client
        // screen.
        return new GUIMenu(id, playerInventory, this.pos);
    }
}
