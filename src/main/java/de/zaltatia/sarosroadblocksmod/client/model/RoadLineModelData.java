package de.zaltatia.sarosroadblocksmod.client.model;

import net.neoforged.neoforge.client.model.data.ModelProperty;

/**
 * Defines the ModelData property used to pass the dynamic texture id
 * to RoadLineBakedModel on the client.
 */
public final class RoadLineModelData {

    /** "pack:myPack/line0" or empty/default → use model fallback textures */
    public static final ModelProperty<String> TEXTURE_ID = new ModelProperty<>();

    /**
     * Constants only, so instances are blocked.
     */
    private RoadLineModelData() {}
}
