package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;

/** Stand-in for Minecraft's LootParams: what a loot table is rolled with. */
public class LootParams {
    public static class Builder {
        private final ServerLevel level;

        public Builder(ServerLevel level) {
            this.level = level;
        }

        public ServerLevel getLevel() { return level; }
    }
}
