package de.zaltatia.sarosroadblocksmod.road;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Samples a Catmull-Rom curve through the waypoints, with the end points doubled so the curve
 * starts and ends at the first and last waypoint.
 */
public class CurveUtil {

    /**
     * Samples every segment densely enough that consecutive samples are at most half a block
     * apart. The control points are the waypoints' own coordinates.
     */
    public static List<Vec3> sampleCatmullRomVec(List<BlockPos> points) {
        List<Vec3> out = new ArrayList<>();
        // Empty input gives an empty list. A single waypoint skips the loop and gives just that
        // point.
        if (points.isEmpty()) return out;
        int last = points.size() - 1;
        for (int i = 0; i < last; i++) {
            // At the ends the index is clamped, so for i = 0 p0 equals p1 and the start tangent is
            // (p2 - p1) / 2.
            Vec3 p0 = vec(points.get(Math.max(0, i - 1)));
            Vec3 p1 = vec(points.get(i));
            Vec3 p2 = vec(points.get(i + 1));
            Vec3 p3 = vec(points.get(Math.min(last, i + 2)));
            // As a Bezier segment the curve has the control points p1, p1 + (p2 - p0) / 6,
            // p2 - (p3 - p1) / 6 and p2; its speed never exceeds three times the longest step
            // between them, so that many samples per block keep each step under half a block.
            double a = p2.subtract(p0).length() / 6;
            double b = p2.subtract(p1).subtract(p2.subtract(p0).scale(1 / 6.0)).subtract(p3.subtract(p1).scale(1 / 6.0)).length();
            double c = p3.subtract(p1).length() / 6;
            // Example for waypoints (0,0,0), (6,0,0), (12,0,0), first segment: a = 1, b = |6 - 1 -
            // 2| = 3, c = 2. That gives steps = ceil(6 * 3) = 18, so 18 samples cover 6 blocks, a
            // third of a block apart.
            int steps = Math.max(1, (int) Math.ceil(6 * Math.max(a, Math.max(b, c))));
            // s stops before steps, so a segment's end point is not added twice; it is the next
            // segment's first sample. The last waypoint is added once after the loop.
            for (int s = 0; s < steps; s++) {
                out.add(point(p0, p1, p2, p3, (double) s / steps));
            }
        }
        out.add(vec(points.get(last)));
        return out;
    }

    /** The same samples as block positions, with consecutive repeats dropped. */
    public static List<BlockPos> sampleCatmullRomBlocks(List<BlockPos> points) {
        List<BlockPos> out = new ArrayList<>();
        for (Vec3 v : sampleCatmullRomVec(points)) {
            // containing floors each coordinate. Waypoints lie on whole coordinates, so each
            // waypoint's own block appears in the list.
            BlockPos p = BlockPos.containing(v.x, v.y, v.z);
            // Only neighbouring repeats are dropped; a block the curve returns to later is listed
            // again.
            if (out.isEmpty() || !out.get(out.size() - 1).equals(p)) out.add(p);
        }
        return out;
    }

    private static Vec3 vec(BlockPos p) {
        return new Vec3(p.getX(), p.getY(), p.getZ());
    }

    private static Vec3 point(Vec3 p0, Vec3 p1, Vec3 p2, Vec3 p3, double t) {
        double t2 = t * t, t3 = t2 * t;
        // Catmull-Rom with tension one half: t = 0 gives p1, t = 1 gives p2.
        return p1.scale(2)
                .add(p2.subtract(p0).scale(t))
                .add(p0.scale(2).subtract(p1.scale(5)).add(p2.scale(4)).subtract(p3).scale(t2))
                .add(p1.scale(3).subtract(p0).subtract(p2.scale(3)).add(p3).scale(t3))
                .scale(0.5);
    }
}
