package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/** Stand-in for Minecraft's ServerLevel: the server's world, its players and the particles it sent. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();
    public final List<SentParticles> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    public MinecraftServer getServer() { return server; }

    @Override
    public List<ServerPlayer> players() { return players; }

    /**
     * Every player counts here and the spread and speed are ignored; the game sends only to
     * players near enough and returns how many received the particles.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double xDist,
            double yDist, double zDist, double speed) {
        particles.add(new SentParticles(type, x, y, z, count));
        return players.size();
    }

    /** One game tick of this level; NeoForge posts the level tick event after it. */
    public void tick() {
        gameTime++;
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }

    public record SentParticles(ParticleOptions type, double x, double y, double z, int count) {}
}
