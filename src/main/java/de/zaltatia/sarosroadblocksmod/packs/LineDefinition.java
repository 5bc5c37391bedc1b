package de.zaltatia.sarosroadblocksmod.packs;

import java.util.HashMap;
import java.util.Map;

/**
 * Pack entry for one line; fields default to empty so a partial JSON entry still yields usable
 * strings.
 */
public class LineDefinition {
    public String id = "";
    public String displayName = "";

    /** Slot key (e.g. top, icon) → relative texture path inside the pack folder. */
    public Map<String, String> textures = new HashMap<>();
}
