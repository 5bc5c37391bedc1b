package net.minecraft.core.particles;

/** Stand-in for Minecraft's ParticleTypes. */
public final class ParticleTypes {
    public static final SimpleParticleType END_ROD = new SimpleParticleType("end_rod");
}
