/*
 * Keeps the inventory, abilities, open menu and shown messages in memory, and maps each hand to
 * the selected slot or the offhand slot.
 */
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Stand-in for Minecraft's Player. The messages it is shown (action bar and chat) are kept in
 * lists. An open menu is containerMenu; null means none is open.
 */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    public AbstractContainerMenu containerMenu;
    public final List<Component> overlayMessages = new ArrayList<>();
    public final List<Component> systemMessages = new ArrayList<>();

    protected Player(Level level, GameProfile gameProfile) {
        super(level, gameProfile.id());
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() { return gameProfile; }

    public Inventory getInventory() { return inventory; }

    public Abilities getAbilities() { return abilities; }

    public boolean isCreative() { return abilities.instabuild; }

    /**
     * The eye height is fixed here whatever the pose, while in Minecraft crouching or swimming
     * lowers it.
     */
    @Override
    public double getEyeHeight() { return 1.62; }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    public boolean addItem(ItemStack stack) { return inventory.add(stack); }

    /** Throws the stack into the world at the player's eyes; nothing for an empty stack. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity entity = new ItemEntity(level, getX(), getEyePosition().y - 0.3, getZ(), stack);
        level.entities.add(entity);
        return entity;
    }

    public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) { return abilities.mayBuild; }

    public void sendOverlayMessage(Component message) { overlayMessages.add(message); }

    public void sendSystemMessage(Component message) { systemMessages.add(message); }

    /**
     * Minecraft resets containerMenu to the player's own inventory menu, not to null.
     */
    public void closeContainer() { containerMenu = null; }

    /** NeoForge's openMenu that sends a block position with the menu. */
    public OptionalInt openMenu(MenuProvider provider, BlockPos pos) {
        return openMenu(provider, buf -> buf.writeBlockPos(pos));
    }

    /** Only the server opens menus. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        return OptionalInt.empty();
    }
}
