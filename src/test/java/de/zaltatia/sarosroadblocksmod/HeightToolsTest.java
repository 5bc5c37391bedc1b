/*
 * Checks the hammer and the filling tool on asphalt and sidewalk blocks, whose VARIANT holds a
 * step height named "default" or "1" to "15". Each test joins a player, places blocks with
 * setBlock, and clicks the top face through the client with sneak set first. It then reads the
 * server level, the sounds and particles the level recorded, the inventory and the overlay and
 * system messages. The hammer raises a block one step, and at 15 it merges the block into the same
 * kind of block below it. Sneak-clicking with the hammer stores a target height in the item's
 * custom data, which later clicks apply. The filling tool lowers a block one step and then stacks
 * a new block of height 15 above it, which costs one block item outside creative mode.
 */
package de.zaltatia.sarosroadblocksmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import de.zaltatia.sarosroadblocksmod.block.AsphaltBlock;
import de.zaltatia.sarosroadblocksmod.block.SidewalkBlock;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModBlocks;
import de.zaltatia.sarosroadblocksmod.init.SarosRoadBlocksModModItems;
import de.zaltatia.sarosroadblocksmod.util.RoadTextureManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The hammer steps road blocks up and applies a target height; the filling tool steps them down and stacks. */
class HeightToolsTest {
    /**
     * Each test puts its blocks at this point or at x offsets of two from it.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 0);
    private static final Minecraft MC = Minecraft.getInstance();

    private static BlockState asphalt(AsphaltBlock.Variant variant, Direction facing, AsphaltBlock.TextureVariant texture) {
        return SarosRoadBlocksModModBlocks.ASPHALT.get().defaultBlockState().setValue(AsphaltBlock.VARIANT, variant)
                .setValue(AsphaltBlock.FACING, facing).setValue(AsphaltBlock.TEXTURE_VARIANT, texture);
    }

    private static BlockState sidewalk(SidewalkBlock.Variant variant, Direction facing) {
        return SarosRoadBlocksModModBlocks.SIDEWALK.get().defaultBlockState().setValue(SidewalkBlock.VARIANT, variant)
                .setValue(SidewalkBlock.FACING, facing);
    }

    /**
     * Sets the block first and then records the texture id for that position, so tests can check
     * that the id outlives a change of state.
     */
    private static BlockState painted(ServerLevel level, BlockPos pos, BlockState state, String textureId) {
        level.setBlock(pos, state, 3);
        RoadTextureManager.setTextureForBlock(level, pos, textureId);
        return state;
    }

    /**
     * Reads VARIANT from an asphalt block and from any other block as if it were a sidewalk;
     * getValue throws for a block that lacks that property, so call it only on these two blocks.
     */
    private static String variant(Level level, BlockPos pos) {
        BlockState s = level.getBlockState(pos);
        return s.getBlock() instanceof AsphaltBlock ? s.getValue(AsphaltBlock.VARIANT).getSerializedName()
                : s.getValue(SidewalkBlock.VARIANT).getSerializedName();
    }

    private static long count(Level level, SoundEvent sound) {
        // level.sounds records every sound played, so the count equals how many actions played
        // that sound.
        return level.sounds.stream().filter(s -> s.sound() == sound).count();
    }

    private static int countOf(LocalPlayer player, Item item) {
        Inventory inv = player.serverPlayer.getInventory();
        int n = 0;
        // Sums the stack sizes across every slot, since a placed or refunded item can land in any
        // slot.
        for (int i = 0; i < inv.getContainerSize(); i++) if (inv.getItem(i).is(item)) n += inv.getItem(i).getCount();
        return n;
    }

    private static String last(List<Component> messages) {
        // Returns the text of the newest message, or null when there are none.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getString();
    }

    private static CompoundTag hammerTag(LocalPlayer player) {
        // copyTag works on a copy, so a test can read it without changing the item.
        return player.serverPlayer.getMainHandItem().getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    private static String tooltip(LocalPlayer player) {
        List<Component> lines = player.serverPlayer.getMainHandItem().getTooltipLines(Item.TooltipContext.EMPTY, TooltipFlag.NORMAL);
        // The hammer's mode is the last tooltip line.
        return lines.get(lines.size() - 1).getString();
    }

    private static void click(LocalPlayer player, BlockPos pos, boolean sneaking) {
        // Sneak has to be set before the click, because it picks the hammer's mode.
        player.setShiftKeyDown(sneaking);
        MC.useItemOn(pos, Direction.UP);
    }

    @Test
    void hammerStepsAsphaltToFifteenThenMergesIntoTheBlockBelow() throws Exception {
        LocalPlayer player = TestHost.join("hammer-step");
        ServerLevel level = TestHost.level(player);
        TestHost.hold(player, SarosRoadBlocksModModItems.HAMMER.get(), 1);
        painted(level, POS, asphalt(AsphaltBlock.Variant.DEFAULT, Direction.EAST, AsphaltBlock.TextureVariant.CROSS), "cross");
        level.setBlock(POS.below(), asphalt(AsphaltBlock.Variant.FIVE, Direction.NORTH, AsphaltBlock.TextureVariant.DEFAULT), 3);

        // Starting at default, click i gives height i, and the facing and the painted texture id
        // stay the same.
        for (int i = 1; i <= 15; i++) {
            click(player, POS, false);
            assertEquals(String.valueOf(i), variant(level, POS));
            assertEquals(Direction.EAST, level.getBlockState(POS).getValue(AsphaltBlock.FACING));
            assertEquals("cross", RoadTextureManager.getTextureForBlock(level, POS));
        }
        // One anvil sound for each step, and no items while stepping.
        assertEquals(15, count(level, SoundEvents.ANVIL_BREAK));
        assertEquals(0, countOf(player, SarosRoadBlocksModModItems.ASPHALT.get()));

        // At 15 the top block goes away. The block below becomes default with the top block's
        // facing (EAST, not its own NORTH) and a DEFAULT texture variant. The survival player gets
        // one asphalt back.
        click(player, POS, false);
        assertTrue(level.getBlockState(POS).isAir());
        assertEquals(asphalt(AsphaltBlock.Variant.DEFAULT, Direction.EAST, AsphaltBlock.TextureVariant.DEFAULT), level.getBlockState(POS.below()));
        assertEquals(1, countOf(player, SarosRoadBlocksModModItems.ASPHALT.get()));
    }

    @Test
    void hammerMergeNeedsTheSameBlockBelowAndGivesCreativeNothing() throws Exception {
        LocalPlayer player = TestHost.join("hammer-merge");
        ServerLevel level = TestHost.level(player);
        TestHost.hold(player, SarosRoadBlocksModModItems.HAMMER.get(), 1);
        // Asphalt over stone, sidewalk over asphalt, and plain stone should not merge; a sidewalk
        // over a sidewalk should.
        BlockPos stoneBelow = POS.offset(2, 0, 0), sidewalkOnAsphalt = POS.offset(4, 0, 0), sidewalkOnSidewalk = POS.offset(6, 0, 0), stone = POS.offset(8, 0, 0);
        BlockState lonely = asphalt(AsphaltBlock.Variant.FIFTEEN, Direction.WEST, AsphaltBlock.TextureVariant.DEFAULT);
        level.setBlock(stoneBelow, lonely, 3);
        level.setBlock(stoneBelow.below(), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(sidewalkOnAsphalt, sidewalk(SidewalkBlock.Variant.FIFTEEN, Direction.WEST), 3);
        level.setBlock(sidewalkOnAsphalt.below(), asphalt(AsphaltBlock.Variant.DEFAULT, Direction.NORTH, AsphaltBlock.TextureVariant.DEFAULT), 3);
        level.setBlock(sidewalkOnSidewalk, sidewalk(SidewalkBlock.Variant.FOURTEEN, Direction.SOUTH), 3);
        level.setBlock(sidewalkOnSidewalk.below(), sidewalk(SidewalkBlock.Variant.THREE, Direction.NORTH), 3);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);

        click(player, stoneBelow, false);
        click(player, sidewalkOnAsphalt, false);
        click(player, stone, false);
        assertEquals(lonely, level.getBlockState(stoneBelow));
        assertEquals(sidewalk(SidewalkBlock.Variant.FIFTEEN, Direction.WEST), level.getBlockState(sidewalkOnAsphalt));
        assertEquals(Blocks.STONE.defaultBlockState(), level.getBlockState(stone));
        // A refused merge plays no sound and sends no message.
        assertEquals(0, count(level, SoundEvents.ANVIL_BREAK));
        assertTrue(player.serverPlayer.overlayMessages.isEmpty() && player.serverPlayer.systemMessages.isEmpty());

        // 14 → 15 is a normal step; the merge needs one more click.
        click(player, sidewalkOnSidewalk, false);
        assertEquals(sidewalk(SidewalkBlock.Variant.FIFTEEN, Direction.SOUTH), level.getBlockState(sidewalkOnSidewalk));
        // instabuild is the creative flag: the merge still happens, but no sidewalk item is given.
        player.serverPlayer.getAbilities().instabuild = true;
        click(player, sidewalkOnSidewalk, false);
        assertTrue(level.getBlockState(sidewalkOnSidewalk).isAir());
        assertEquals(sidewalk(SidewalkBlock.Variant.DEFAULT, Direction.SOUTH), level.getBlockState(sidewalkOnSidewalk.below()));
        assertEquals(0, countOf(player, SarosRoadBlocksModModItems.SIDEWALK.get()));
    }

    @Test
    void hammerTargetHeightIsSetAppliedAndReset() throws Exception {
        LocalPlayer player = TestHost.join("hammer-target");
        ServerLevel level = TestHost.level(player);
        TestHost.hold(player, SarosRoadBlocksModModItems.HAMMER.get(), 1);
        BlockPos other = POS.offset(2, 0, 0), walk = POS.offset(4, 0, 0), stone = POS.offset(6, 0, 0);
        level.setBlock(POS, asphalt(AsphaltBlock.Variant.FOUR, Direction.NORTH, AsphaltBlock.TextureVariant.DEFAULT), 3);
        painted(level, other, asphalt(AsphaltBlock.Variant.TWELVE, Direction.WEST, AsphaltBlock.TextureVariant.STRAIGHT), "straight");
        level.setBlock(walk, sidewalk(SidewalkBlock.Variant.DEFAULT, Direction.EAST), 3);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        assertEquals("Normal mode (right-click to cycle)", tooltip(player));

        // A sneak-click reads the height and kind of the clicked block into the hammer and leaves
        // the block at 4.
        click(player, POS, true);
        CompoundTag tag = hammerTag(player);
        assertEquals(4, tag.getInt("HammerTargetHeight").orElseThrow());
        assertTrue(tag.getBoolean("HammerIsAsphalt").orElseThrow());
        assertEquals("§aTarget height set to: 4", last(player.serverPlayer.overlayMessages));
        assertEquals(1, count(level, SoundEvents.EXPERIENCE_ORB_PICKUP));
        // The confirmation spawns 8 END_ROD particles and one orb sound.
        assertEquals(8, level.particles.stream().filter(p -> p.type() == ParticleTypes.END_ROD).count());
        assertEquals("4", variant(level, POS));
        assertEquals("Target height: 4 (Asphalt)", tooltip(player));

        // Applying the target lowers 12 to 4 and keeps the facing, the STRAIGHT texture variant
        // and the texture id.
        click(player, other, false);
        assertEquals(asphalt(AsphaltBlock.Variant.FOUR, Direction.WEST, AsphaltBlock.TextureVariant.STRAIGHT), level.getBlockState(other));
        assertEquals("straight", RoadTextureManager.getTextureForBlock(level, other));
        assertEquals("§7Block set to height: 4", last(player.serverPlayer.overlayMessages));
        // An asphalt target also applies to a sidewalk: default becomes FOUR.
        click(player, walk, false);
        assertEquals(sidewalk(SidewalkBlock.Variant.FOUR, Direction.EAST), level.getBlockState(walk));

        // A failed sneak-click keeps the stored target of 4.
        click(player, stone, true);
        assertEquals("§cPlease click on an asphalt or sidewalk block to set target height", last(player.serverPlayer.overlayMessages));
        assertEquals(4, hammerTag(player).getInt("HammerTargetHeight").orElseThrow());
        click(player, stone, false);
        assertEquals("§cPlease click on an asphalt or sidewalk block", last(player.serverPlayer.overlayMessages));
        assertEquals(Blocks.STONE.defaultBlockState(), level.getBlockState(stone));

        player.setShiftKeyDown(false);
        // useItem without sneak leaves the target in place; only a sneaking use resets it.
        MC.useItem();
        assertTrue(hammerTag(player).contains("HammerTargetHeight"));
        player.setShiftKeyDown(true);
        MC.useItem();
        assertEquals("§aHeight level reset to normal mode", last(player.serverPlayer.overlayMessages));
        // The reset removes the hammer keys, and here they were the only data, so the tag is
        // empty.
        assertTrue(hammerTag(player).isEmpty());
        MC.useItem();
        // A second reset finds nothing to clear and says so.
        assertEquals("§7No height level was set", last(player.serverPlayer.overlayMessages));
        assertEquals("Normal mode (right-click to cycle)", tooltip(player));
    }

    @Test
    void hammerTargetFromSidewalkAppliesToAsphaltAndKeepsOtherCustomData() throws Exception {
        LocalPlayer player = TestHost.join("hammer-sidewalk-target");
        ServerLevel level = TestHost.level(player);
        ItemStack hammer = TestHost.hold(player, SarosRoadBlocksModModItems.HAMMER.get(), 1);
        // Foreign custom data on the hammer must outlive both setting and resetting the target.
        CompoundTag own = new CompoundTag();
        own.putString("Owner", "someone");
        hammer.set(DataComponents.CUSTOM_DATA, CustomData.of(own));
        level.setBlock(POS, sidewalk(SidewalkBlock.Variant.NINE, Direction.NORTH), 3);
        level.setBlock(POS.offset(2, 0, 0), asphalt(AsphaltBlock.Variant.DEFAULT, Direction.SOUTH, AsphaltBlock.TextureVariant.DEFAULT), 3);

        click(player, POS, true);
        // A sidewalk source stores HammerIsAsphalt as false.
        assertFalse(hammerTag(player).getBoolean("HammerIsAsphalt").orElseThrow());
        assertEquals("Target height: 9 (Sidewalk)", tooltip(player));
        click(player, POS.offset(2, 0, 0), false);
        assertEquals("9", variant(level, POS.offset(2, 0, 0)));

        player.setShiftKeyDown(true);
        MC.useItem();
        // After the reset, only the original Owner entry is left.
        assertEquals(own, hammerTag(player));
    }

    @Test
    void fillingToolStepsAsphaltDownThenStacksALayerAbove() throws Exception {
        LocalPlayer player = TestHost.join("filling-asphalt");
        ServerLevel level = TestHost.level(player);
        TestHost.hold(player, SarosRoadBlocksModModItems.FILLING_TOOL.get(), 1);
        // Three asphalt items in slot 5 pay for the stacks below.
        player.serverPlayer.getInventory().setItem(5, new ItemStack(SarosRoadBlocksModModItems.ASPHALT.get(), 3));
        painted(level, POS, asphalt(AsphaltBlock.Variant.FIFTEEN, Direction.EAST, AsphaltBlock.TextureVariant.CORNER), "corner");

        // From 15, each click lowers the height by one down to 1 and places nothing above.
        for (int i = 14; i >= 1; i--) {
            click(player, POS, false);
            assertEquals(String.valueOf(i), variant(level, POS));
            assertEquals("corner", RoadTextureManager.getTextureForBlock(level, POS));
            assertTrue(level.getBlockState(POS.above()).isAir());
        }
        assertEquals(14, count(level, SoundEvents.ANVIL_BREAK));

        // At height 1 a click sets the block to default and places a copy above at 15 with the
        // same facing, texture variant and texture id, taking one item from slot 5.
        click(player, POS, false);
        assertEquals(asphalt(AsphaltBlock.Variant.DEFAULT, Direction.EAST, AsphaltBlock.TextureVariant.CORNER), level.getBlockState(POS));
        assertEquals(asphalt(AsphaltBlock.Variant.FIFTEEN, Direction.EAST, AsphaltBlock.TextureVariant.CORNER), level.getBlockState(POS.above()));
        assertEquals("corner", RoadTextureManager.getTextureForBlock(level, POS.above()));
        assertEquals(2, countOf(player, SarosRoadBlocksModModItems.ASPHALT.get()));
        assertEquals(2, player.getInventory().getItem(5).getCount());

        // With the upper block cleared, a click on a default block stacks again.
        level.setBlock(POS.above(), Blocks.AIR.defaultBlockState(), 3);
        click(player, POS, false);
        assertEquals("15", variant(level, POS.above()));
        assertEquals(1, countOf(player, SarosRoadBlocksModModItems.ASPHALT.get()));
        // When the space above is taken, nothing is placed and no item is used.
        click(player, POS, false);
        assertEquals("15", variant(level, POS.above()));
        assertEquals(1, countOf(player, SarosRoadBlocksModModItems.ASPHALT.get()));
    }

    @Test
    void fillingToolNeedsTheBlockInSurvivalOnly() throws Exception {
        LocalPlayer player = TestHost.join("filling-rules");
        ServerLevel level = TestHost.level(player);
        TestHost.hold(player, SarosRoadBlocksModModItems.FILLING_TOOL.get(), 1);
        BlockPos walk = POS.offset(2, 0, 0), stone = POS.offset(4, 0, 0);
        level.setBlock(POS, asphalt(AsphaltBlock.Variant.ONE, Direction.SOUTH, AsphaltBlock.TextureVariant.DEFAULT), 3);
        level.setBlock(walk, sidewalk(SidewalkBlock.Variant.DEFAULT, Direction.WEST), 3);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        player.serverPlayer.getInventory().setItem(3, new ItemStack(SarosRoadBlocksModModItems.SIDEWALK.get(), 1));

        // With no asphalt item, the step down to default still happens, but the stack fails and a
        // system message is sent.
        click(player, POS, false);
        assertEquals("default", variant(level, POS));
        assertTrue(level.getBlockState(POS.above()).isAir());
        assertEquals("§4You need an Asphalt block!", last(player.serverPlayer.systemMessages));
        // A click on stone changes nothing and sends no message.
        click(player, stone, false);
        assertEquals(Blocks.STONE.defaultBlockState(), level.getBlockState(stone));
        assertTrue(level.getBlockState(stone.above()).isAir());

        // The single sidewalk item pays for one stack.
        click(player, walk, false);
        assertEquals(sidewalk(SidewalkBlock.Variant.FIFTEEN, Direction.WEST), level.getBlockState(walk.above()));
        assertEquals(0, countOf(player, SarosRoadBlocksModModItems.SIDEWALK.get()));
        level.setBlock(walk.above(), Blocks.AIR.defaultBlockState(), 3);
        click(player, walk, false);
        assertTrue(level.getBlockState(walk.above()).isAir());
        assertEquals("§4You need a Sidewalk block!", last(player.serverPlayer.systemMessages));
        // Two messages: one for asphalt and one for sidewalk; stone sent none.
        assertEquals(2, player.serverPlayer.systemMessages.size());

        // In creative mode both kinds stack without items or messages.
        player.serverPlayer.getAbilities().instabuild = true;
        click(player, POS, false);
        assertEquals(asphalt(AsphaltBlock.Variant.FIFTEEN, Direction.SOUTH, AsphaltBlock.TextureVariant.DEFAULT), level.getBlockState(POS.above()));
        click(player, walk, false);
        assertEquals(sidewalk(SidewalkBlock.Variant.FIFTEEN, Direction.WEST), level.getBlockState(walk.above()));
        assertEquals(2, player.serverPlayer.systemMessages.size());
    }
}
