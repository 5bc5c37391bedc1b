/*
 * Client screen with a scrollable 5-column grid of 32-pixel image buttons on the left, and rotate,
 * remove and two scroll buttons on the right. Every action button sends a
 * NetworkSetup.GUIButtonPayload carrying an action number and the x, y, z copied from the GUIMenu,
 * so what happens is decided by the receiver. GRID_ITEMS fixes the order of grid cells and the
 * texture names, and GRID_ACTIONS maps each entry to its action number. rebuildGrid recreates the
 * visible buttons whenever init runs or the scroll position changes, and stores them in the static
 * guistate map shared with GUIMenu.
 */
package de.zaltatia.sarosroadblocksmod.client.gui;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;
import de.zaltatia.sarosroadblocksmod.client.gui.components.LegacyImageButton;
import de.zaltatia.sarosroadblocksmod.config.ModConfigs;
import de.zaltatia.sarosroadblocksmod.network.NetworkSetup;
import de.zaltatia.sarosroadblocksmod.world.inventory.GUIMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

public class GUIScreen extends AbstractContainerScreen<GUIMenu> {
	/**
	 * Static map shared with GUIMenu; entries written here are not tied to this screen instance.
	 */
	private final static HashMap<String, Object> guistate = GUIMenu.guistate;
	private final Level world;
	/**
	 * Coordinates taken from the menu and sent unchanged with every payload.
	 */
	private final int x, y, z;
	private final Player entity;
	/**
	 * Grid buttons currently on screen, kept so rebuildGrid can remove exactly these before adding
	 * the next page.
	 */
	private final List<LegacyImageButton> gridButtons = new ArrayList<>();
	private Button button_rotate;
	private Button button_remove;
	/**
	 * Index of the first visible grid row; rebuildGrid clamps it to the filled rows.
	 */
	private int scrollRows = 0;
	private int visibleRows;
	private int gridLeft;
	private int gridTop;

	public GUIScreen(GUIMenu container, Inventory inventory, Component text) {
		// Image size is 266 x 250 pixels; the grid and the right-hand controls are laid out inside
		// it from leftPos and topPos.
		super(container, inventory, text, 266, 250);
		this.world = container.world;
		this.x = container.x;
		this.y = container.y;
		this.z = container.z;
		this.entity = container.entity;
	}

	/**
	 * Cells follow this order left to right, then top to bottom, and each id also names the
	 * texture imagebutton_<id>.png. With 29 entries the grid fills exactly 6 rows of 5.
	 */
	private static final List<String> GRID_ITEMS = new ArrayList<>();

	static {
		// Du kannst beliebig viele hinzufügen. Anzeige ist scrollbar.
		GRID_ITEMS.add("road_block_linie");
		GRID_ITEMS.add("road_block_linie1");
		GRID_ITEMS.add("d");
		GRID_ITEMS.add("road_block_linie_cross");
		GRID_ITEMS.add("23");
		GRID_ITEMS.add("ecke_white");
		GRID_ITEMS.add("24");
		GRID_ITEMS.add("26");
		GRID_ITEMS.add("27");
		GRID_ITEMS.add("28");
		GRID_ITEMS.add("29");
		GRID_ITEMS.add("30");
		GRID_ITEMS.add("108");
		GRID_ITEMS.add("110");
		GRID_ITEMS.add("2");

		GRID_ITEMS.add("tt0");
		GRID_ITEMS.add("tt1");
		GRID_ITEMS.add("tt2");
		GRID_ITEMS.add("tt3");
		GRID_ITEMS.add("tt4");
		GRID_ITEMS.add("tt5");
		GRID_ITEMS.add("tt6");
		GRID_ITEMS.add("tt7");
		GRID_ITEMS.add("arrow");
                
        GRID_ITEMS.add("road_block_linie_ecke_yellow");
        GRID_ITEMS.add("road_block_linie_grad_eck_yellow");
        GRID_ITEMS.add("road_block_linie_grad_eck");
        GRID_ITEMS.add("road_block_linie_cross_yellow");
        GRID_ITEMS.add("road_block_linie_yellow");
    }

	/**
	 * Action number sent for each grid id, since 0 and 1 are used by rotate and remove; numbers
	 * need not follow the order of GRID_ITEMS. An id missing here gets -1 in rebuildGrid, and its
	 * button sends nothing.
	 */
	private static final Map<String, Integer> GRID_ACTIONS = new HashMap<>();

	static {
		GRID_ACTIONS.put("road_block_linie", 2);
		GRID_ACTIONS.put("road_block_linie1", 3);
		GRID_ACTIONS.put("d", 4);
		GRID_ACTIONS.put("road_block_linie_cross", 5);
		GRID_ACTIONS.put("23", 6);
		GRID_ACTIONS.put("24", 7);
		GRID_ACTIONS.put("26", 8);
		GRID_ACTIONS.put("27", 9);
		GRID_ACTIONS.put("28", 10);
		GRID_ACTIONS.put("29", 11);
		GRID_ACTIONS.put("30", 12);
		GRID_ACTIONS.put("108", 13);
		GRID_ACTIONS.put("110", 14);
		GRID_ACTIONS.put("2", 15);

		GRID_ACTIONS.put("tt0", 16);
		GRID_ACTIONS.put("tt1", 17);
		GRID_ACTIONS.put("tt2", 18);
		GRID_ACTIONS.put("tt3", 19);
		GRID_ACTIONS.put("tt4", 20);
		GRID_ACTIONS.put("tt5", 21);
		GRID_ACTIONS.put("tt6", 22);
		GRID_ACTIONS.put("tt7", 23);
                
		GRID_ACTIONS.put("arrow", 24);
                
        GRID_ACTIONS.put("road_block_linie_ecke_yellow", 26);
        GRID_ACTIONS.put("road_block_linie_cross_yellow", 25);
        GRID_ACTIONS.put("road_block_linie_grad_eck_yellow", 27);
        GRID_ACTIONS.put("road_block_linie_grad_eck", 30);
        GRID_ACTIONS.put("road_block_linie_yellow", 28);
        GRID_ACTIONS.put("ecke_white", 29);
	}

	/**
	 * Grid geometry: each cell is 32 pixels plus a 6-pixel gap, so one row or column step is 38
	 * pixels.
	 */
	private static final int COLS = 5;
	private static final int BTN_SIZE = 32;
	private static final int PADDING = 6;

	/**
	 * Left empty, so nothing is drawn in the label pass.
	 */
	@Override
	protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// super runs first, so the white outlines drawn below end up on top of the buttons.
		super.extractRenderState(guiGraphics, mouseX, mouseY, partialTicks);
		for (LegacyImageButton btn : gridButtons) {
			if (btn.isHovered()) {
				int x = btn.getX();
				int y = btn.getY();
				int w = btn.getWidth();
				int h = btn.getHeight();
				int color = 0xFFFFFFFF;
				// Four 1-pixel fills (top, bottom, left, right) form a frame just outside the
				// hovered button.
				guiGraphics.fill(x - 1, y - 1, x + w + 1, y, color);
				guiGraphics.fill(x - 1, y + h, x + w + 1, y + h + 1, color);
				guiGraphics.fill(x - 1, y, x, y + h, color);
				guiGraphics.fill(x + w, y, x + w + 1, y + h, color);
			}
		}
	}

	@Override
	public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// A translucent dark panel with a 1-pixel grey border, drawn before super so it lies
		// beneath everything super draws.
		guiGraphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xC0101010);
		guiGraphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + 1, 0xFF333333);
		guiGraphics.fill(this.leftPos, this.topPos + this.imageHeight - 1, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFF333333);
		guiGraphics.fill(this.leftPos, this.topPos, this.leftPos + 1, this.topPos + this.imageHeight, 0xFF333333);
		guiGraphics.fill(this.leftPos + this.imageWidth - 1, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xFF333333);

		super.extractContents(guiGraphics, mouseX, mouseY, partialTicks);
	}

	@Override
	public void onClose() {
		super.onClose();
	}

	@Override
	public void init() {
		super.init();
		// Kontrollen rechts positionieren (Rotate, Remove, Scroll-Buttons), links bleibt das Grid
		int controlLeft = leftPos + 202;
		// Rotate sends action 0 together with the block coordinates.
		button_rotate = Button.builder(Component.translatable("gui.saros_road_blocks_mod.gui.button_rotate"), e -> {
			if (ModConfigs.DEBUG_BRUSH.get())
				SarosRoadBlocksModMod.LOGGER.info("[BrushGUI] click rotate (0) at {} {} {}", x, y, z);
			ClientPacketDistributor
					.sendToServer(new NetworkSetup.GUIButtonPayload(0, x, y, z));
		}).bounds(controlLeft, this.topPos + 8, 56, 20).build();
		// Stored in the shared guistate map under a fixed key, so a later init replaces the entry.
		guistate.put("button:button_rotate", button_rotate);
		this.addRenderableWidget(button_rotate);

		// Remove sends action 1 together with the block coordinates.
		button_remove = Button.builder(Component.translatable("gui.saros_road_blocks_mod.gui.button_remove"), e -> {
			if (ModConfigs.DEBUG_BRUSH.get())
				SarosRoadBlocksModMod.LOGGER.info("[BrushGUI] click remove (1) at {} {} {}", x, y, z);
			ClientPacketDistributor
					.sendToServer(new NetworkSetup.GUIButtonPayload(1, x, y, z));
		}).bounds(controlLeft, this.topPos + 32, 56, 20).build();
		guistate.put("button:button_remove", button_remove);
		this.addRenderableWidget(button_remove);

		// Scroll-Buttons für das Fachfeld
		Button scrollUp = Button.builder(Component.literal("▲"), b -> {
			// Stops at row 0, so scrollRows never goes negative.
			if (scrollRows > 0) {
				scrollRows--;
				rebuildGrid();
			}
		}).bounds(controlLeft, this.topPos + 64, 24, 20).build();
		Button scrollDown = Button.builder(Component.literal("▼"), b -> {
			// Scroll-Down darf immer weitergehen; Overshoot wird in rebuildGrid() geclamped.
			scrollRows++;
			rebuildGrid();
		}).bounds(controlLeft + 28, this.topPos + 64, 24, 20).build();
		this.addRenderableWidget(scrollUp);
		this.addRenderableWidget(scrollDown);		// Grid initial bauen
		// Built last, so the grid is recreated every time init runs.
		rebuildGrid();
	}

	@Override
	public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
		// Mausrad: vertikales Scrollen über das Fachfeld
		if (deltaY < 0) {
			scrollRows++;
		} else {
			if (scrollRows > 0)
				scrollRows--;
		}
		rebuildGrid();
		return true;
	}

	private void rebuildGrid() {
		// vorhandene GridButtons entfernen
		for (LegacyImageButton b : gridButtons)
			removeWidget(b);
		// Removing the old widgets before clearing the list keeps the list and the screen in step;
		// without the removals, old buttons would stay on screen beneath the new ones.
		gridButtons.clear();
		int startX = leftPos + 8;
		int startY = topPos + 8;
		// Six visible rows: the last row starts at topPos + 8 + 5*38 = 198 and ends at 230, inside
		// the 250-pixel height.
		int availableRows = 6;

		// Scrollzeilen auf den gefüllten Bereich begrenzen
		int maxScroll = Math.max(0, (GRID_ITEMS.size() + COLS - 1) / COLS - availableRows);
		if (scrollRows > maxScroll)
			scrollRows = maxScroll;

		// Start- und Endindex basierend auf Scrollzeilen
		int firstIndex = scrollRows * COLS;
		// At most 6 * 5 = 30 buttons per page, fewer on a last partial page.
		int lastIndex = Math.min(GRID_ITEMS.size(), firstIndex + (availableRows * COLS));
		for (int i = firstIndex; i < lastIndex; i++) {
			String id = GRID_ITEMS.get(i);
			int local = i - firstIndex;
			int row = local / COLS;
			int col = local % COLS;
			// Column 4 starts at leftPos + 8 + 4*38 = 160 and ends at 192, left of the controls at
			// 202.
			int x = startX + col * (BTN_SIZE + PADDING);
			int y = startY + row * (BTN_SIZE + PADDING);

			Identifier icon = Identifier.fromNamespaceAndPath("saros_road_blocks_mod",
					"textures/screens/atlas/imagebutton_" + id + ".png");
			// Captured per button, so each click handler sends its own action number.
			int actionId = GRID_ACTIONS.getOrDefault(id, -1);
			LegacyImageButton btn = new LegacyImageButton(x, y, BTN_SIZE, BTN_SIZE, 0, 0, 0, icon, 32, 32,
					button -> {
						if (actionId >= 0) {
							if (ModConfigs.DEBUG_BRUSH.get())
								SarosRoadBlocksModMod.LOGGER.info("[BrushGUI] click id={} at {} {} {}", actionId, this.x,
										this.y, z);
							// this.x and this.y are needed here because the loop's local x and y
							// hold pixel positions and shadow the block-coordinate fields.
							ClientPacketDistributor
									.sendToServer(new NetworkSetup.GUIButtonPayload(actionId, this.x, this.y, z));
						}
					});
			// The key is the same on every rebuild, so an id's entry always points to its newest
			// button; ids scrolled out of view keep their previous entry.
			guistate.put("button:grid:" + id, btn);
			this.addRenderableWidget(btn);
			gridButtons.add(btn);
		}
	}

}
