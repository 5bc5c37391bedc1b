package com.mojang.blaze3d.pipeline;

/** Stand-in for Minecraft's RenderPipeline: how something is drawn, known by name. */
public record RenderPipeline(String name) {
}
