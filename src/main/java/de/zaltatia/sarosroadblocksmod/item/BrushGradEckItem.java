package de.zaltatia.sarosroadblocksmod.item;

/**
 * An older single-purpose brush item; using it turns it into the plain brush.
 */
public class BrushGradEckItem extends BrushFullItem {
	/**
	 * Same behaviour as BrushFullItem: stacks to one and converts on use.
	 */
	public BrushGradEckItem(Properties properties) {
		super(properties);
	}
}
