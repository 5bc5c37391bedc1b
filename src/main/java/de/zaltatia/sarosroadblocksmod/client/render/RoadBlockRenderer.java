/*
 * Supplies a class_827 implementation for RoadBlockEntity whose only override has an empty body,
 * so it keeps no state and draws nothing.
 */
package de.zaltatia.sarosroadblocksmod.client.render;

import de.zaltatia.sarosroadblocksmod.block.entity.RoadBlockEntity;

import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_827;

public class RoadBlockRenderer implements class_827<RoadBlockEntity> {
    /**
     * The ctx argument is ignored and nothing is stored.
     */
    public RoadBlockRenderer(class_5614.class_5615 ctx) {}

    /**
     * Every parameter goes unused, so calls never touch matrices or vertexConsumers.
     */
    @Override
    public void method_3569(RoadBlockEntity entity, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
    }
}
