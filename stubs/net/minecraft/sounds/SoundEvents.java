package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays. */
public final class SoundEvents {
    public static final SoundEvent EXPERIENCE_ORB_PICKUP = new SoundEvent(Identifier.withDefaultNamespace("entity.experience_orb.pickup"));
    public static final SoundEvent ANVIL_BREAK = new SoundEvent(Identifier.withDefaultNamespace("block.anvil.break"));
}
