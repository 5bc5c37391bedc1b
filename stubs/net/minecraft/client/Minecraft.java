package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Stand-in for the Minecraft client, connected to a server in the same process. Its input
 * methods do what the game does for a player's clicks, scrolls and frames; it draws nothing but
 * the screen's image and the vertices the mod hands to its buffers.
 */
public class Minecraft {
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;
    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public final GameRenderer gameRenderer = new GameRenderer(new Camera(this));
    private final TextureManager textureManager = new TextureManager();
    private final RenderBuffers renderBuffers = new RenderBuffers();

    public static Minecraft getInstance() { return INSTANCE; }

    public TextureManager getTextureManager() { return textureManager; }

    public RenderBuffers renderBuffers() { return renderBuffers; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, GUI_WIDTH, GUI_HEIGHT);
    }

    /** Joins the server as a new player and becomes that player's client. */
    public LocalPlayer connect(MinecraftServer server, String name) {
        // The UUID comes from the name alone, whereas the game's offline-player UUID hashes
        // "OfflinePlayer:" followed by the name.
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name);
        ServerPlayer serverPlayer = new ServerPlayer(server.overworld(), profile);
        level = new ClientLevel(server.overworld());
        player = new LocalPlayer(level, profile, serverPlayer);
        serverPlayer.client = player;
        screen = null;
        server.placeNewPlayer(serverPlayer);
        return player;
    }

    /**
     * A right click on a block face with the held item: the server has the item used on the
     * block and, if that passes, used as such; then the inventory comes back to the client.
     */
    public InteractionResult useItemOn(BlockPos pos, Direction face) {
        player.sendPosition();
        ServerPlayer sp = player.serverPlayer;
        ItemStack stack = sp.getMainHandItem();
        InteractionResult result = InteractionResult.PASS;
        // Only the held item's useOn runs here; in the game, the clicked block's own use is tried
        // first.
        if (!stack.isEmpty())
            result = stack.getItem().useOn(new UseOnContext(sp, InteractionHand.MAIN_HAND, BlockHitResult.onFace(pos, face)));
        if (result == InteractionResult.PASS) result = serverUseItem(sp);
        sp.broadcastInventory();
        return result;
    }

    /** A right click into the air with the held item. */
    public InteractionResult useItem() {
        player.sendPosition();
        InteractionResult result = serverUseItem(player.serverPlayer);
        player.serverPlayer.broadcastInventory();
        return result;
    }

    private static InteractionResult serverUseItem(ServerPlayer sp) {
        ItemStack stack = sp.getMainHandItem();
        return stack.isEmpty() ? InteractionResult.PASS : stack.getItem().use(sp.level(), sp, InteractionHand.MAIN_HAND);
    }

    /** A left click on a block, or into the air when pos is null; unless cancelled, a creative player breaks the block. */
    public void attack(BlockPos pos) {
        player.sendPosition();
        if (pos == null) NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickEmpty(player));
        else if (!NeoForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player)).isCanceled()
                && player.serverPlayer.isCreative()) player.serverPlayer.level().removeBlock(pos, false);
    }

    /**
     * The mouse wheel: an open screen scrolls, else the scrolling event is posted and, unless
     * cancelled, the hotbar selection moves one slot (to the next slot for a negative delta).
     */
    public void scroll(double deltaY) {
        if (screen != null) screen.mouseScrolled(GUI_WIDTH / 2.0, GUI_HEIGHT / 2.0, 0, deltaY);
        else if (!NeoForge.EVENT_BUS.post(new InputEvent.MouseScrollingEvent(deltaY)).isCanceled()) {
            player.getInventory().selected = Math.floorMod(player.getInventory().selected - (int) Math.signum(deltaY), 9);
            player.sendPosition();
        }
    }

    /** Draws one frame of the world: the buffers are emptied and the render stages posted. */
    public void renderLevel() {
        renderBuffers.bufferSource().endBatch();
        // Only this one stage is posted, while the game posts each render stage of the frame.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent.AfterTranslucentBlocks(new PoseStack()));
    }

    /** Paints the open screen into an image of the GUI's size, the mouse at the given point. */
    public GuiGraphicsExtractor renderScreen(int mouseX, int mouseY) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(GUI_WIDTH, GUI_HEIGHT);
        if (screen != null) screen.extractRenderState(graphics, mouseX, mouseY, 0f);
        return graphics;
    }
}
