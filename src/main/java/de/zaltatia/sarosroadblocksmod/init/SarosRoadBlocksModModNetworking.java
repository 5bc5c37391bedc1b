/*
 * Registers both client-to-server play payload types with their codecs.
 */
package de.zaltatia.sarosroadblocksmod.init;

import de.zaltatia.sarosroadblocksmod.network.GUIButtonPayload;
import de.zaltatia.sarosroadblocksmod.network.RoadPlannerPayload;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

public class SarosRoadBlocksModModNetworking {
	public static void register() {
		// Each type needs its registered codec before packets of that type can be encoded or
		// decoded.
		PayloadTypeRegistry.serverboundPlay().register(GUIButtonPayload.TYPE, GUIButtonPayload.CODEC);
		PayloadTypeRegistry.serverboundPlay().register(RoadPlannerPayload.TYPE, RoadPlannerPayload.CODEC);
	}
}
