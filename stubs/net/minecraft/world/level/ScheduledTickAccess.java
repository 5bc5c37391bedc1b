package net.minecraft.world.level;

/** Stand-in for Minecraft's ScheduledTickAccess; the stand-in schedules no block ticks. */
public interface ScheduledTickAccess {
}
