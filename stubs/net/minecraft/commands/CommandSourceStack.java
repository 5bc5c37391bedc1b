package net.minecraft.commands;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;

/** Stand-in for Minecraft's CommandSourceStack: who runs a command, and where. */
public class CommandSourceStack {
    private final Entity entity;

    public CommandSourceStack(Entity entity, ServerLevel level) {
        // The level is dropped and only the entity is kept, unlike the game's source, which holds
        // its level.
        this.entity = entity;
    }

    public Entity getEntity() { return entity; }
}
