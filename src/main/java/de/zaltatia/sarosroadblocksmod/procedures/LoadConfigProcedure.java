package de.zaltatia.sarosroadblocksmod.procedures;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLPaths;

@EventBusSubscriber
public class LoadConfigProcedure {
	@SubscribeEvent
	public static void init(FMLCommonSetupEvent event) {
		execute();
	}

	// Writes a default config file with sounds enabled if none exists yet
	public static void execute() {
		JsonObject main = new JsonObject();
		// The file name contains a non-ASCII acute accent, so other code reading it must use the
		// same exact name.
		File configroads = new File((FMLPaths.GAMEDIR.get().toString() + "/config/"), File.separator + "saro\u00b4s_road_blocks_mod.json");
		if (!configroads.exists()) {
			try {
				// A failed create is only printed; the writer below still tries and may fail again
				// in the same way.
				configroads.getParentFile().mkdirs();
				configroads.createNewFile();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			main.addProperty("sounds", true);
			Gson mainGSONBuilderVariable = new GsonBuilder().setPrettyPrinting().create();
			try (FileWriter fileWriter = new FileWriter(configroads)) {
				fileWriter.write(mainGSONBuilderVariable.toJson(main));
			} catch (IOException exception) {
				exception.printStackTrace();
				// A file left empty would keep the defaults from being written at the next start.
				configroads.delete();
			}
		}
	}
}
