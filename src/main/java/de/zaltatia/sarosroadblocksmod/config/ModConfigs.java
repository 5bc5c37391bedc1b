package de.zaltatia.sarosroadblocksmod.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Common config of the mod, read from the mod's config file: debug logging for the brush and the
 * road planner, both off by default.
 */
public class ModConfigs {
	public static final ModConfigSpec SPEC;
	/**
	 * The define keys, such as "debugBrush", become the key names in the common TOML file.
	 */
	public static final ModConfigSpec.BooleanValue DEBUG_BRUSH;
	public static final ModConfigSpec.BooleanValue DEBUG_ROAD_PLANNER;

	static {
		// Every value must be defined before build(); SPEC only holds the values defined up to
		// that point.
		ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
		DEBUG_BRUSH = builder.comment("Log brush and brush screen actions").define("debugBrush", false);
		DEBUG_ROAD_PLANNER = builder.comment("Log road planner actions").define("debugRoadPlanner", false);
		SPEC = builder.build();
	}
}
