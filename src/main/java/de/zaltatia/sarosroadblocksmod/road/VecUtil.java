package de.zaltatia.sarosroadblocksmod.road;

import net.minecraft.world.phys.Vec3;

public class VecUtil {
    /**
     * The unit vector perpendicular to a direction in the XZ plane (y is ignored); a direction
     * with no horizontal length gives the zero vector.
     */
    public static Vec3 normal2D(Vec3 dir) {
        // hypot avoids overflow in squaring large components.
        double len = Math.hypot(dir.x, dir.z);
        if (len < 1e-9) return Vec3.ZERO;
        // Example: (1, y, 0) gives (0, 0, 1); (0, y, 2) gives (-1, 0, 0).
        return new Vec3(-dir.z / len, 0, dir.x / len);
    }
}
