/*
 * On the client only, links the GUI menu type to GUIScreen so that opening that menu shows the
 * screen.
 */
package de.zaltatia.sarosroadblocksmod.init;

import de.zaltatia.sarosroadblocksmod.client.gui.GUIScreen;
import de.zaltatia.sarosroadblocksmod.world.inventory.GUIMenu;

import net.minecraft.world.inventory.MenuType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(Dist.CLIENT)
public class SarosRoadBlocksModModScreens {
	@SubscribeEvent
	public static void registerScreens(RegisterMenuScreensEvent event) {
		// The unchecked cast matches the registered type, since the GUI holder builds its menus
		// with GUIMenu::new.
		event.register((MenuType<GUIMenu>) SarosRoadBlocksModModMenus.GUI.get(), GUIScreen::new);
	}
}
