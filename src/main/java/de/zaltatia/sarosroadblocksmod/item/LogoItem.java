package de.zaltatia.sarosroadblocksmod.item;

import net.minecraft.world.item.Item;

/**
 * A plain item; the creative tab shows it as its icon.
 */
public class LogoItem extends Item {
	/**
	 * No behaviour of its own; the properties pass through unchanged.
	 */
	public LogoItem(Item.Properties properties) {
		super(properties);
	}
}
