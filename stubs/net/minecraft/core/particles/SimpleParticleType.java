package net.minecraft.core.particles;

/** Stand-in for Minecraft's SimpleParticleType. */
public record SimpleParticleType(String name) implements ParticleOptions {
}
