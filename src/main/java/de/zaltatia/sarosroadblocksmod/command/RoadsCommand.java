/*
 * Builds the command tree for "roads undo", which asks RoadPlannerManager to undo the last change
 * for the player who ran it, in that player's level.
 */
package de.zaltatia.sarosroadblocksmod.command;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import de.zaltatia.sarosroadblocksmod.road.RoadPlannerManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class RoadsCommand {
    public static LiteralArgumentBuilder<CommandSourceStack> register() {
        return Commands.literal("roads")
                .then(Commands.literal("undo")
                        .executes(ctx -> {
                            CommandSourceStack src = ctx.getSource();
                            Entity entity = src.getEntity();
                            // Only a player source can undo; a console or command block has no
                            // ServerPlayer entity and gets 0 with nothing done.
                            if (entity instanceof ServerPlayer sp) {
                                ServerLevel level = sp.level();
                                RoadPlannerManager.undoLast(level, sp);
                                // Returns 1, Brigadier's success count, after undoLast is called.
                                return 1;
                            }
                            return 0;
                        })
                );
    }
}
