package de.zaltatia.sarosroadblocksmod.item;

/**
 * An older single-purpose brush item; using it turns it into the plain brush.
 */
public class RemoveToolItem extends BrushFullItem {
	/**
	 * Same behaviour as BrushFullItem: stacks to one and converts on use.
	 */
	public RemoveToolItem(Properties properties) {
		super(properties);
	}
}
