/*
 * Holds the client's copy of the road waypoint list in one static field, which is shared by the
 * ray picking and the world rendering. Input code calls findNearestWaypointByRay to pick the
 * waypoint the player looks at. Each frame, render draws a marker at every waypoint and joins the
 * waypoints in list order with lines. All positions use the marker point at the horizontal center
 * of the block's top face (x + 0.5, y + 1, z + 0.5).
 */
package de.zaltatia.sarosroadblocksmod.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(Dist.CLIENT)
public class RoadPlannerClientRender {
    private static final int GREEN = 0xFF00FF00; // ARGB = alpha FF, r 00, g FF, b 00
    private static final int BLUE = 0xFF0000FF;  // ARGB = alpha FF, r 00, g 00, b FF
    private static final int RED = 0xFFFF0000;   // ARGB = alpha FF, r FF, g 00, b 00

    /**
     * Replaced as a whole by setClientWaypoints; the readers below only iterate it.
     */
    private static List<BlockPos> clientWaypoints = new ArrayList<>();

    public static void setClientWaypoints(List<BlockPos> list) {
        // Stores the given list reference, so later changes to that list show up here directly.
        clientWaypoints = list;
    }

    /**
     * Returns the waypoint with the smallest squared distance to center within radius, or null if
     * none is close enough. Because the test uses a strict less-than, the earlier one in the list
     * wins a tie. For example, with radius 2 (r2 = 4), a waypoint offset by (1, 1, 1) has d2 = 3
     * and qualifies, while one offset by (2, 1, 0) has d2 = 5 and does not.
     */
    public static BlockPos findNearestWaypoint(BlockPos center, double radius) {
        if (clientWaypoints == null || clientWaypoints.isEmpty() || center == null) return null;
        double r2 = radius * radius;
        BlockPos best = null;
        double bestD2 = Double.MAX_VALUE;
        for (BlockPos bp : clientWaypoints) {
            double dx = bp.getX() - center.getX();
            double dy = bp.getY() - center.getY();
            double dz = bp.getZ() - center.getZ();
            double d2 = dx * dx + dy * dy + dz * dz;
            if (d2 <= r2 && d2 < bestD2) {
                bestD2 = d2;
                best = bp;
            }
        }
        return best;
    }

    // Find nearest waypoint along the player's view ray within maxDist and radius.
    public static BlockPos findNearestWaypointByRay(double maxDist, double radius) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || clientWaypoints == null || clientWaypoints.isEmpty()) return null;
        Vec3 o = mc.gameRenderer.mainCamera().position();
        Vec3 d = mc.player.getLookAngle();
        if (d == null) return null;
        double r2 = radius * radius;
        double bestT = Double.MAX_VALUE;
        BlockPos best = null;
        for (BlockPos bp : clientWaypoints) {
            // Uses the same marker point that renderBox draws, so picking matches what is shown.
            Vec3 p = new Vec3(bp.getX() + 0.5, bp.getY() + 1.0, bp.getZ() + 0.5);
            Vec3 op = p.subtract(o);
            double t = op.dot(d); // d is normalized, forward distance along ray
            // A waypoint behind the camera is measured against the camera position itself, so it
            // only qualifies within radius of the eye.
            if (t < 0) t = 0; // point behind camera -> treat as start
            else if (t > maxDist) t = maxDist; // clamp
            // c is the point on the clamped ray segment closest to p. For example, a waypoint 4
            // blocks ahead and 0.5 to the side gives t = 4 and dist2 = 0.25, which is within 0.75²
            // = 0.5625. A waypoint 12 blocks straight ahead is measured from t = 10, giving dist2
            // = 4, so it is rejected.
            Vec3 c = o.add(d.scale(t));
            double dist2 = p.distanceToSqr(c);
            if (dist2 <= r2 && t < bestT) {
                bestT = t;
                best = bp;
            }
        }
        return best;
    }

    /**
     * Draws the markers in world space after the translucent blocks: a box for each waypoint, the
     * first green, the last red and the others blue, and a blue line from each to the next.
     */
    @SubscribeEvent
    public static void render(RenderLevelStageEvent.AfterTranslucentBlocks event) {
        // Reads the field once, so a list swapped in by setClientWaypoints mid-frame does not
        // change which list this loop walks.
        List<BlockPos> points = clientWaypoints;
        if (points == null || points.isEmpty()) return;
        Minecraft mc = Minecraft.getInstance();
        Vec3 cam = mc.gameRenderer.mainCamera().position();
        VertexConsumer vc = mc.renderBuffers().bufferSource().getBuffer(RenderType.lines());
        PoseStack pose = event.getPoseStack();
        pose.pushPose();
        // Waypoints are in absolute world coordinates, so the pose is moved by minus the camera
        // position. popPose later undoes this for the rest of the frame.
        pose.translate(-cam.x, -cam.y, -cam.z);
        for (int i = 0; i < points.size(); i++) {
            // The first check takes priority, so a single waypoint is drawn green. With three
            // waypoints the colors are green, blue and red, joined by two lines.
            int color = i == 0 ? GREEN : (i == points.size() - 1 ? RED : BLUE);
            renderBox(vc, pose, points.get(i), color);
            if (i + 1 < points.size()) renderLine(vc, pose, points.get(i), points.get(i + 1), BLUE);
        }
        pose.popPose();
    }

    /**
     * Draws a three-axis cross with arms of 0.4 each way (0.8 across) and a 0.6-wide wireframe
     * cube of 12 edges, both centered on the marker point.
     */
    private static void renderBox(VertexConsumer vc, PoseStack pose, BlockPos pos, int argb) {
        float x = pos.getX() + 0.5f;
        float y = pos.getY() + 1.0f;
        float z = pos.getZ() + 0.5f;
        float size = 0.4f;
        // Cross at center
        line(vc, pose, x - size, y, z, x + size, y, z, argb);
        line(vc, pose, x, y - size, z, x, y + size, z, argb);
        line(vc, pose, x, y, z - size, x, y, z + size, argb);

        // Small wireframe box
        float boxSize = 0.3f;
        // bottom
        line(vc, pose, x - boxSize, y - boxSize, z - boxSize, x + boxSize, y - boxSize, z - boxSize, argb);
        line(vc, pose, x + boxSize, y - boxSize, z - boxSize, x + boxSize, y - boxSize, z + boxSize, argb);
        line(vc, pose, x + boxSize, y - boxSize, z + boxSize, x - boxSize, y - boxSize, z + boxSize, argb);
        line(vc, pose, x - boxSize, y - boxSize, z + boxSize, x - boxSize, y - boxSize, z - boxSize, argb);
        // top
        line(vc, pose, x - boxSize, y + boxSize, z - boxSize, x + boxSize, y + boxSize, z - boxSize, argb);
        line(vc, pose, x + boxSize, y + boxSize, z - boxSize, x + boxSize, y + boxSize, z + boxSize, argb);
        line(vc, pose, x + boxSize, y + boxSize, z + boxSize, x - boxSize, y + boxSize, z + boxSize, argb);
        line(vc, pose, x - boxSize, y + boxSize, z + boxSize, x - boxSize, y + boxSize, z - boxSize, argb);
        // verticals
        line(vc, pose, x - boxSize, y - boxSize, z - boxSize, x - boxSize, y + boxSize, z - boxSize, argb);
        line(vc, pose, x + boxSize, y - boxSize, z - boxSize, x + boxSize, y + boxSize, z - boxSize, argb);
        line(vc, pose, x + boxSize, y - boxSize, z + boxSize, x + boxSize, y + boxSize, z + boxSize, argb);
        line(vc, pose, x - boxSize, y - boxSize, z + boxSize, x - boxSize, y + boxSize, z + boxSize, argb);
    }

    /**
     * Connects the marker points of a and b, so the path line meets the crosses drawn by
     * renderBox.
     */
    private static void renderLine(VertexConsumer vc, PoseStack pose, BlockPos a, BlockPos b, int argb) {
        float x1 = a.getX() + 0.5f;
        float y1 = a.getY() + 1.0f;
        float z1 = a.getZ() + 0.5f;
        float x2 = b.getX() + 0.5f;
        float y2 = b.getY() + 1.0f;
        float z2 = b.getZ() + 0.5f;
        line(vc, pose, x1, y1, z1, x2, y2, z2, argb);
    }

    /**
     * Unpacks the ARGB int into 0 to 1 floats; for example, RED 0xFFFF0000 gives a = 1, r = 1, g =
     * 0 and b = 0. Each call adds two vertices, and the lines buffer treats each pair as one
     * segment.
     */
    private static void line(VertexConsumer vc, PoseStack pose, float x1, float y1, float z1, float x2, float y2, float z2, int argb) {
        float a = ((argb >> 24) & 0xFF) / 255f;
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >> 8) & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;
        PoseStack.Pose last = pose.last();
        last.normal();
        vc.addVertex(last.pose(), x1, y1, z1).setColor(r, g, b, a).setNormal(0, 1, 0);
        vc.addVertex(last.pose(), x2, y2, z2).setColor(r, g, b, a).setNormal(0, 1, 0);
    }
}
