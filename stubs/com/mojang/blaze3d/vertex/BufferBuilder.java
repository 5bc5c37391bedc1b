/*
 * Records vertices in a list rather than writing a GPU buffer as Minecraft's BufferBuilder does;
 * normals are ignored.
 */
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Stand-in for Minecraft's BufferBuilder. The stand-in draws nothing: it keeps the vertices, moved
 * by their pose, with their colour as ARGB.
 */
public class BufferBuilder implements VertexConsumer {
    public final List<Vertex> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(new Vector3f(x, y, z));
        vertices.add(new Vertex(p.x, p.y, p.z, 0xFFFFFFFF));
        return this;
    }

    @Override
    public VertexConsumer setColor(float red, float green, float blue, float alpha) {
        Vertex v = vertices.remove(vertices.size() - 1);
        int argb = channel(alpha) << 24 | channel(red) << 16 | channel(green) << 8 | channel(blue);
        vertices.add(new Vertex(v.x(), v.y(), v.z(), argb));
        return this;
    }

    @Override
    public VertexConsumer setNormal(float x, float y, float z) { return this; }

    private static int channel(float f) { return Math.round(f * 255) & 0xFF; }

    public record Vertex(float x, float y, float z, int argb) {}
}
