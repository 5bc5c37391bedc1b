package net.minecraft.world.phys.shapes;

/** Stand-in for Minecraft's CollisionContext: who a shape is asked for; the stand-in asks for no one. */
public interface CollisionContext {
    static CollisionContext empty() {
        return new CollisionContext() {};
    }
}
