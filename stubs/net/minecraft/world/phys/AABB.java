package net.minecraft.world.phys;

/** Stand-in for Minecraft's AABB: an axis-aligned box in block units. */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    /**
     * Corners stay as given; Minecraft's AABB sorts them.
     */
    public AABB move(double dx, double dy, double dz) {
        return new AABB(minX + dx, minY + dy, minZ + dz, maxX + dx, maxY + dy, maxZ + dz);
    }
}
