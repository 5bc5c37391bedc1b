/*
 * The container menu behind the brush screen. It has no slots and carries only the block position
 * the brush was used on, read from the opening packet on the client or passed directly on the
 * server. The static guistate map is shared by every menu and by the screen; the screen stores its
 * widgets there under keys such as "button:button_rotate".
 */
package de.zaltatia.sarosroadblocksmod.world.inventory;

import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModMenus;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * The brush menu: no slots, only the block position the brush was used on.
 */
public class GUIMenu extends AbstractContainerMenu {
	/**
	 * Static, so one map serves all menus and the screen in this JVM; entries stay in it after the
	 * menu closes until they are replaced.
	 */
	public static final HashMap<String, Object> guistate = new HashMap<>();
	public final Level world;
	/**
	 * The player who opened the menu.
	 */
	public final Player entity;
	/**
	 * The block the brush was used on; they stay 0, 0, 0 when no position is given.
	 */
	public int x, y, z;

	/**
	 * The client-side constructor: the server writes the position into the opening packet, and it
	 * is read back here.
	 */
	public GUIMenu(int id, Inventory inv, RegistryFriendlyByteBuf extraData) {
		this(id, inv, extraData.readBlockPos());
	}

	public GUIMenu(int id, Inventory inv, BlockPos pos) {
		super(SarosRoadBlocksModModMenus.GUI.get(), id);
		this.entity = inv.player;
		this.world = inv.player.level();
		// A null position leaves the coordinates at zero instead of throwing.
		if (pos != null) {
			this.x = pos.getX();
			this.y = pos.getY();
			this.z = pos.getZ();
		}
	}

	@Override
	public boolean stillValid(Player player) {
		// The menu is never closed by distance or by the block changing; it stays open until the
		// player or the code closes it.
		return true;
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		// With no slots, a shift-click moves nothing and returns the empty stack.
		return ItemStack.EMPTY;
	}
}
