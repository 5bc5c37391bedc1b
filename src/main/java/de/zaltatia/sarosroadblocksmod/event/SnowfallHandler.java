/*
 * Once every CHECK_INTERVAL calls, while the level reports rain, scans a square of columns around
 * each player and adds snow at the top of each column whose biome snows there. Above asphalt or
 * sidewalk it puts fake slope snow into empty air, with an offset from calculateOffset. Elsewhere
 * it places a vanilla snow layer on solid-render ground, or grows an existing layer by one up to
 * 8. The tick counter is one static field, not keyed by level, so every call advances it whichever
 * level is passed.
 */
package de.zaltatia.sarosroadblocksmod.event;

import de.zaltatia.sarosroadblocksmod.block.AsphaltBlock;
import de.zaltatia.sarosroadblocksmod.block.FakeSnowSlopeBlock;
import de.zaltatia.sarosroadblocksmod.block.SidewalkBlock;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Places snow during snowfall around players.
 * On road/sidewalk blocks FAKE_SNOW_SLOPE is placed instead of normal snow.
 */
public class SnowfallHandler {

    private static int tickCounter = 0;
    /**
     * At the standard 20 ticks per second this is one pass every 10 seconds.
     */
    private static final int CHECK_INTERVAL = 200; // Prüfe alle 200 Ticks

    public static void onServerTick(ServerLevel world) {
        tickCounter++;
        if (tickCounter < CHECK_INTERVAL) return;
        // The counter resets only once it reaches the interval, so the 200th call is the one that
        // proceeds.
        tickCounter = 0;

        // Rain is only the trigger; the biome check below decides whether the precipitation is
        // snow.
        if (world.isRaining()) {
            processSnowfall(world);
        }
    }

    private static void processSnowfall(ServerLevel world) {
        // Iteriere über die Umgebung jedes Spielers
        world.players().forEach(player -> {
            BlockPos playerPos = player.blockPosition();
            // A radius of 32 covers 65 by 65, or 4225 columns per player; where players stand
            // close, shared columns are visited once per player, so a layer can grow more than
            // once in a pass.
            int radius = 32;

            for (int x = -radius; x <= radius; x++) {
                for (int z = -radius; z <= radius; z++) {
                    // The heightmap gives the position just above the highest motion-blocking
                    // block, so this is where snow goes and the position below it is the ground.
                    BlockPos surfacePos = world.getHeightmapPos(
                            net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING,
                            playerPos.offset(x, 0, z)
                    );

                    var biome = world.getBiome(surfacePos).value();
                    // Precipitation depends on temperature at this height, so high or cold columns
                    // can snow even in a biome that rains lower down.
                    if (biome.getPrecipitationAt(surfacePos, world.getSeaLevel()) == Biome.Precipitation.SNOW) {
                        tryPlaceSnow(world, surfacePos);
                    }
                }
            }
        });
    }

    private static void tryPlaceSnow(ServerLevel world, BlockPos pos) {
        BlockState currentState = world.getBlockState(pos);
        BlockState belowState = world.getBlockState(pos.below());

        // Slope Block unter uns?
        if (belowState.getBlock() instanceof AsphaltBlock || belowState.getBlock() instanceof SidewalkBlock) {
            // Fake snow is only placed into air; existing fake snow is left untouched, so it never
            // gains layers here, and any other block is left as it is.
            if (currentState.isAir()) {
                // Berechne Offset basierend auf Slope
                int offset = calculateOffset(belowState);

                // UPDATE_ALL notifies neighbours and clients of the new block.
                world.setBlock(pos,
                        SarosRoadBlocksModModBlocks.FAKE_SNOW_SLOPE.get().defaultBlockState()
                                .setValue(FakeSnowSlopeBlock.SURFACE_OFFSET, offset),
                        Block.UPDATE_ALL);
            } else if (currentState.getBlock() instanceof FakeSnowSlopeBlock) {
                // Vorhandener Fake-Schnee bleibt unverändert
            }
        } else {
            // Normales Vanilla-Verhalten für nicht-Slope Blöcke
            if (currentState.isAir() && belowState.isSolidRender()) {
                // Vanilla snow needs a solid-render block beneath; other ground gets nothing.
                world.setBlock(pos, Blocks.SNOW.defaultBlockState(), Block.UPDATE_ALL);
            } else if (currentState.getBlock() instanceof net.minecraft.world.level.block.SnowLayerBlock) {
                int layers = currentState.getValue(net.minecraft.world.level.block.SnowLayerBlock.LAYERS);
                // Growth stops at 8 layers, the maximum for a snow layer.
                if (layers < 8) {
                    world.setBlock(pos, currentState.setValue(net.minecraft.world.level.block.SnowLayerBlock.LAYERS, layers + 1), Block.UPDATE_ALL);
                }
            }
        }
    }

    /**
     * Maps variant N straight to an offset of N, with any other constant giving 0; this matches 16
     * minus the heights in FakeSnowSlopeBlock, e.g. FOUR gives 4 in both.
     */
    private static int calculateOffset(BlockState belowState) {
        if (belowState.getBlock() instanceof AsphaltBlock) {
            return switch (belowState.getValue(AsphaltBlock.VARIANT)) {
                case ONE -> 1;
                case TWO -> 2;
                case THREE -> 3;
                case FOUR -> 4;
                case FIVE -> 5;
                case SIX -> 6;
                case SEVEN -> 7;
                case EIGHT -> 8;
                case NINE -> 9;
                case TEN -> 10;
                case ELEVEN -> 11;
                case TWELVE -> 12;
                case THIRTEEN -> 13;
                case FOURTEEN -> 14;
                case FIFTEEN -> 15;
                default -> 0;
            };
        } else if (belowState.getBlock() instanceof SidewalkBlock) {
            return switch (belowState.getValue(SidewalkBlock.VARIANT)) {
                case ONE -> 1;
                case TWO -> 2;
                case THREE -> 3;
                case FOUR -> 4;
                case FIVE -> 5;
                case SIX -> 6;
                case SEVEN -> 7;
                case EIGHT -> 8;
                case NINE -> 9;
                case TEN -> 10;
                case ELEVEN -> 11;
                case TWELVE -> 12;
                case THIRTEEN -> 13;
                case FOURTEEN -> 14;
                case FIFTEEN -> 15;
                default -> 0;
            };
        }
        // A block that is neither asphalt nor sidewalk gets no offset.
        return 0;
    }
}
