/*
 * Checks the single boot of the mod: the loader's description of what it registered, read line by
 * line, and the files and log line the start leaves in the game directory. TestHost.boot loads
 * only on its first call and then returns the same loader. So this test passes whichever test runs
 * first, and it sees the files written by that one load.
 */
package de.zaltatia.sarosroadblocksmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.neoforged.fml.ModLoader;

/** The start: the host finds and builds the mod, fires its lifecycle and reports what it registered. */
class StartTest {
    @Test
    void bootRegistersEverythingAndWritesTheGameDir() throws Exception {
        ModLoader loader = TestHost.boot();
        List<String> lines = loader.describe();
        // Each line reads "registry (count): names"; some lines are matched in full and others
        // only by their ends.
        assertEquals("data_component_type (3): modi, painted, road_width", lines.get(0));
        assertTrue(lines.get(1).startsWith("block (12): asphalt,") && lines.get(1).endsWith("fake_snow_slope"), lines.get(1));
        assertTrue(lines.get(2).startsWith("item (22): "), lines.get(2));
        assertEquals("block_entity_type (1): road_block_entity", lines.get(3));
        assertEquals("menu (1): gui", lines.get(4));
        assertEquals("sound_event (1): streichen", lines.get(5));
        assertEquals("creative_mode_tab (1): saros_road_blocks_mod", lines.get(6));
        assertEquals("payload (6): gui_button (to server), c2s_click (to server), c2s_width (to server), "
                + "select_pack_line (to server), s2c_sync (to client), pack_sync (to client)", lines.get(7));
        assertEquals("command (1): roads", lines.get(8));

        Path dir = TestHost.GAME_DIR;
        assertTrue(Files.readString(dir.resolve("config/saro\u00b4s_road_blocks_mod.json")).contains("\"sounds\": true"));
        String toml = Files.readString(dir.resolve("config/saros_road_blocks_mod-common.toml"));
        assertTrue(toml.contains("debugBrush = false") && toml.contains("debugRoadPlanner = false"), toml);
        Path pack = dir.resolve("saros_road_blocks_mod/packs/example_pack");
        assertTrue(Files.exists(pack.resolve("pack.json")));
        assertTrue(Files.exists(pack.resolve("textures/example_line/top.png")));
        assertTrue(Files.exists(pack.resolve("textures/example_line/icon.png")));
        // Captured by the appender that TestHost installs before the load.
        assertTrue(TestHost.logged("Loaded 1 local content pack(s)"));
    }
}
