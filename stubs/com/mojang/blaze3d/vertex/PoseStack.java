/*
 * Offers only push, pop, translate and last; Minecraft's PoseStack also rotates and scales.
 */
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Stand-in for Minecraft's PoseStack: a stack of transforms. */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(new Matrix4f(), new Matrix3f()));
    }

    public void pushPose() {
        Pose top = poses.peek();
        poses.push(new Pose(new Matrix4f(top.pose()), new Matrix3f(top.normal())));
    }

    public void popPose() { poses.pop(); }

    public void translate(double x, double y, double z) { poses.peek().pose().translate((float) x, (float) y, (float) z); }

    public Pose last() { return poses.peek(); }

    public record Pose(Matrix4f pose, Matrix3f normal) {}
}
