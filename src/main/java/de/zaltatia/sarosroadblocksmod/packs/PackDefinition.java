package de.zaltatia.sarosroadblocksmod.packs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Parsed from a pack's pack.json; the same objects are sent to clients as JSON.
 */
public class PackDefinition {
    public String id = "";
    public String name = "";
    public String version = "1.0";
    public String author = "";
    public List<LineDefinition> lines = new ArrayList<>();

    /** Pack folder on this machine. Transient, so not serialized. */
    public transient File folder;
}
