/*
 * Runs GUI button presses on the server. A message carries a button id and a block position. The
 * handler resolves the sending player, logs the press if debug is on, and calls handleButtonAction
 * inside a try/catch. That method runs exactly one procedure's execute with the player for each id
 * from 0 to 30, and only logs for any other id. The position only appears in log lines; no
 * procedure receives it. Messages are built either from a FriendlyByteBuf (four ints, mirrored by
 * buffer) or from plain values, the path NetworkSetup's GUIButtonPayload uses.
 */
package de.zaltatia.sarosroadblocksmod.network;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;
import de.zaltatia.sarosroadblocksmod.config.ModConfigs;
import de.zaltatia.sarosroadblocksmod.procedures.ARROWProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.ECKE_WHITEProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.ItemBasicProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.ItemCrossProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.ItemEckeProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.ItemGradEckProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.ItemGradecProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.ItemRemoveProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.P108Procedure;
import de.zaltatia.sarosroadblocksmod.procedures.P110Procedure;
import de.zaltatia.sarosroadblocksmod.procedures.P23Procedure;
import de.zaltatia.sarosroadblocksmod.procedures.P24Procedure;
import de.zaltatia.sarosroadblocksmod.procedures.P26Procedure;
import de.zaltatia.sarosroadblocksmod.procedures.P27Procedure;
import de.zaltatia.sarosroadblocksmod.procedures.P28Procedure;
import de.zaltatia.sarosroadblocksmod.procedures.P29Procedure;
import de.zaltatia.sarosroadblocksmod.procedures.P2Procedure;
import de.zaltatia.sarosroadblocksmod.procedures.P30Procedure;
import de.zaltatia.sarosroadblocksmod.procedures.ROAD_BLOCK_LINIE_CROSS_YELLOWProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.ROAD_BLOCK_LINIE_ECKE_YELLOWProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.ROAD_BLOCK_LINIE_GRAD_ECKProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.ROAD_BLOCK_LINIE_GRAD_ECK_YELLOWProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.ROAD_BLOCK_LINIE_YELLOWProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.TT1Procedure;
import de.zaltatia.sarosroadblocksmod.procedures.TTAProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.TTDProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.TTFProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.TTGProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.TTHProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.TTJProcedure;
import de.zaltatia.sarosroadblocksmod.procedures.TTKProcedure;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.apache.logging.log4j.Logger;

@EventBusSubscriber
public class GUIButtonMessage {
    /**
     * Reuses the mod-wide logger, so the [BrushNet] lines appear in the mod's own log output.
     */
    private static final Logger LOG = SarosRoadBlocksModMod.LOGGER;
    /**
     * All four values are final and set once by a constructor; x, y and z are read only by the
     * debug log lines.
     */
    private final int buttonID, x, y, z;

    /**
     * Reads the fields in exactly the order buffer() writes them (id, x, y, z, 4 bytes each);
     * changing either side alone would shift every later field.
     */
    public GUIButtonMessage(FriendlyByteBuf buffer) {
        this.buttonID = buffer.readInt();
        this.x = buffer.readInt();
        this.y = buffer.readInt();
        this.z = buffer.readInt();
    }

    /**
     * Used when the values are already decoded, as GUIButtonPayload.handle does after its VAR_INT
     * codec has read the packet.
     */
    public GUIButtonMessage(int buttonID, int x, int y, int z) {
        this.buttonID = buttonID;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Writes a fixed 16 bytes, with no length prefix, in the order the buffer constructor expects.
     */
    public static void buffer(GUIButtonMessage message, FriendlyByteBuf buffer) {
        buffer.writeInt(message.buttonID);
        buffer.writeInt(message.x);
        buffer.writeInt(message.y);
        buffer.writeInt(message.z);
    }

    /**
     * The player comes from the payload context and is cast to ServerPlayer; a null player is only
     * logged at warn level and the message is dropped.
     */
    public static void handler(GUIButtonMessage message, IPayloadContext context) {
        ServerPlayer sender = (ServerPlayer) context.player();
        if (sender == null) {
            LOG.warn("[BrushNet] Received GUIButtonMessage without sender (likely client thread). Ignoring.");
            return;
        }
        // DEBUG_BRUSH is read again at every check, so toggling the config takes effect on the
        // next message without re-registration.
        if (ModConfigs.DEBUG_BRUSH.get()) {
            LOG.info("[BrushNet] recv button={} from={} at ({},{},{})", message.buttonID, sender.getGameProfile().name(), message.x, message.y, message.z);
        }
        // Any Exception thrown by a procedure is caught and logged with ex.toString() only (no
        // stack trace), so one failing button does not propagate out of packet handling; Errors
        // are not caught.
        try {
            handleButtonAction(sender, message.buttonID, message.x, message.y, message.z);
        } catch (Exception ex) {
            LOG.error("[BrushNet] Error handling button {} from {}: {}", message.buttonID, sender.getGameProfile().name(), ex.toString());
        }
    }

    /**
     * Compares buttonID against each known id in turn and returns right after the first match;
     * world is only read to print the dimension in the debug line.
     */
    public static void handleButtonAction(ServerPlayer entity, int buttonID, int x, int y, int z) {
        Level world = entity.level();
        // Id 29 is checked before the debug log line below, so presses of this button never
        // produce a "handle button" entry even with DEBUG_BRUSH on.
        if(buttonID == 29) {
            ECKE_WHITEProcedure.execute(entity);
            return;
        }

        if (ModConfigs.DEBUG_BRUSH.get()) {
            LOG.info("[BrushNet] handle button={} player={} dim={} pos=({},{},{})", buttonID, entity.getGameProfile().name(), world.dimension().identifier(), x, y, z);
        }

        // Example: a payload with buttonID 0 logs "action rotate (0)" when debugging and runs
        // ItemBasicProcedure with the sending player.
        if (buttonID == 0) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action rotate (0)");
            ItemBasicProcedure.execute(entity);
            return;
        }
        if (buttonID == 1) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action remove (1)");
            ItemRemoveProcedure.execute(entity);
            return;
        }
        if (buttonID == 2) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action straight (2)");
            ItemGradecProcedure.execute(entity);
            return;
        }
        if (buttonID == 3) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action corner (3)");
            ItemEckeProcedure.execute(entity);
            return;
        }
        if (buttonID == 4) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action grad_eck (4)");
            ItemGradEckProcedure.execute(entity);
            return;
        }
        if (buttonID == 5) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action cross (5)");
            ItemCrossProcedure.execute(entity);
            return;
        }
        if (buttonID == 6) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action p23 (6)");
            P23Procedure.execute(entity);
            return;
        }
        if (buttonID == 7) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action p24 (7)");
            P24Procedure.execute(entity);
            return;
        }
        if (buttonID == 8) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action p26 (8)");
            P26Procedure.execute(entity);
            return;
        }
        if (buttonID == 9) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action p27 (9)");
            P27Procedure.execute(entity);
            return;
        }
        if (buttonID == 10) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action p28 (10)");
            P28Procedure.execute(entity);
            return;
        }
        if (buttonID == 11) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action p29 (11)");
            P29Procedure.execute(entity);
            return;
        }
        if (buttonID == 12) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action p30 (12)");
            P30Procedure.execute(entity);
            return;
        }
        if (buttonID == 13) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action p108 (13)");
            P108Procedure.execute(entity);
            return;
        }
        if (buttonID == 14) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action p110 (14)");
            P110Procedure.execute(entity);
            return;
        }
        if (buttonID == 15) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action p2 (15)");
            P2Procedure.execute(entity);
            return;
        }
        if (buttonID == 16) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action tta (16)");
            TTAProcedure.execute(entity);
            return;
        }
        if (buttonID == 17) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action tt1 (17)");
            TT1Procedure.execute(entity);
            return;
        }
        if (buttonID == 18) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action ttd (18)");
            TTDProcedure.execute(entity);
            return;
        }
        if (buttonID == 19) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action ttf (19)");
            TTFProcedure.execute(entity);
            return;
        }
        if (buttonID == 20) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action ttg (20)");
            TTGProcedure.execute(entity);
            return;
        }
        if (buttonID == 21) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action tth (21)");
            TTHProcedure.execute(entity);
            return;
        }
        if (buttonID == 22) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action ttj (22)");
            TTJProcedure.execute(entity);
            return;
        }
        if (buttonID == 23) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action ttk (23)");
            TTKProcedure.execute(entity);
            return;
        }
        if (buttonID == 24) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action arrow (24)");
            ARROWProcedure.execute(entity);
            return;
        }
        if (buttonID == 25) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action cross_yellow (25)");
            ROAD_BLOCK_LINIE_CROSS_YELLOWProcedure.execute(entity);
            return;
        }
        if (buttonID == 26) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action ecke_yellow (26)");
            ROAD_BLOCK_LINIE_ECKE_YELLOWProcedure.execute(entity);
            return;
        }
        if (buttonID == 27) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action grad_eck_yellow (27)");
            ROAD_BLOCK_LINIE_GRAD_ECK_YELLOWProcedure.execute(entity);
            return;
        }
        // Id 30 is tested before 28, but each test is an exact equality, so the order does not
        // change which procedure runs.
        if (buttonID == 30) {
            if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action grad_eck (30)");
            ROAD_BLOCK_LINIE_GRAD_ECKProcedure.execute(entity);
            return;
        }
         if (buttonID == 28) {
             if (ModConfigs.DEBUG_BRUSH.get()) LOG.info("[BrushNet] action linie_yellow (28)");
             ROAD_BLOCK_LINIE_YELLOWProcedure.execute(entity);
             return;
         }

        // Reached for any id outside 0–30, e.g. -1 or 31; without DEBUG_BRUSH such an id leaves no
        // trace at all.
        if (ModConfigs.DEBUG_BRUSH.get()) LOG.warn("[BrushNet] Unknown button id {} from {}", buttonID, entity.getGameProfile().name());
    }

    /**
     * Body is empty; the network payloads themselves are registered in
     * NetworkSetup.onRegisterPayloads.
     */
    @SubscribeEvent
    public static void registerMessage(FMLCommonSetupEvent event) {}
}
