package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** Stand-in for Minecraft's Camera: in first person, at the player's eyes. */
public class Camera {
    private final Minecraft minecraft;

    Camera(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Vec3 position() { return minecraft.player == null ? Vec3.ZERO : minecraft.player.getEyePosition(); }
}
