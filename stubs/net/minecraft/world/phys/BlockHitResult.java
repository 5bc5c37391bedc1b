package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** Stand-in for Minecraft's BlockHitResult: where a player's click met a block face. */
public record BlockHitResult(Vec3 getLocation, Direction getDirection, BlockPos getBlockPos) {
    /** A click on the middle of the given face of the block. */
    public static BlockHitResult onFace(BlockPos pos, Direction face) {
        Vec3 hit = Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5);
        return new BlockHitResult(hit, face, pos);
    }
}
