package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

/** Stand-in for Minecraft's LootParams: what a loot table is rolled with. */
public class LootParams {
    public static class Builder {
        public Builder(ServerLevel level) {}
    }
}
