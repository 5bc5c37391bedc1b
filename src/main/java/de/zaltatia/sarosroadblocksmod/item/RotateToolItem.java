package de.zaltatia.sarosroadblocksmod.item;

/**
 * An older single-purpose brush item; using it turns it into the plain brush.
 */
public class RotateToolItem extends BrushFullItem {
	/**
	 * Same behaviour as BrushFullItem: stacks to one and converts on use.
	 */
	public RotateToolItem(Properties properties) {
		super(properties);
	}
}
