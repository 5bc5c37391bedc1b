/*
 * Adds pack-supplied road-line overlay quads on top of a wrapped block model. getQuads copies the
 * wrapped model's quads. Only for a non-null state whose TEXTURE_VARIANT is DEFAULT and whose
 * ModelData TEXTURE_ID starts with "pack:" does it ask appendLineQuads for extra geometry on the
 * requested side. appendLineQuads looks up that side's sprite through PackManager, sizes the quad
 * to the block height taken from the VARIANT property, and passes corner points to addQuad.
 * addQuad turns the points about the block centre by the FACING angle and bakes them into the same
 * list.
 */
package de.zaltatia.sarosroadblocksmod.client.model;

import de.zaltatia.sarosroadblocksmod.SarosRoadBlocksModMod;
import de.zaltatia.sarosroadblocksmod.block.AsphaltBlock;
import de.zaltatia.sarosroadblocksmod.packs.PackManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.client.model.pipeline.QuadBakingVertexConsumer;

import org.joml.Matrix4f;
import org.joml.Vector4f;

/**
 * Single BakedModel that handles all RoadLine textures.
 *
 * The texture id is read from the ModelData property TEXTURE_ID; when it names a
 * pack line ("pack:..."), extra quads using the pack's sprites are appended on top
 * of the wrapped model's quads.
 */
public class RoadLineBakedModel extends BakedModelWrapper<BakedModel> {

    public RoadLineBakedModel(BakedModel original) {
        super(original);
    }

    /**
     * Returns a new list on every call. When side is null no branch in appendLineQuads matches, so
     * the general, unculled quads come back without additions.
     */
    @Override
    public List<BakedQuad> getQuads(BlockState state, Direction side, RandomSource rand,
                                    ModelData extraData, RenderType renderType) {
        // The copy keeps the appended quads out of the list the wrapped model returned, which may
        // also be unmodifiable.
        List<BakedQuad> original = new ArrayList<>(super.getQuads(state, side, rand, extraData, renderType));
        // A null state leaves no FACING or VARIANT to read, so the wrapped quads are returned as
        // they are.
        if (state == null) return original;
        // Blocks with any other texture variant keep only the wrapped model's quads.
        if (state.m_61143_(AsphaltBlock.TEXTURE_VARIANT) != AsphaltBlock.TextureVariant.DEFAULT) return original;

        String textureId = extraData.get(RoadLineModelData.TEXTURE_ID);

        // Only render if we have a pack-based texture id (not item icons)
        if (textureId == null || textureId.isEmpty() || "default".equals(textureId)) return original;
        // Ids without the "pack:" prefix get no overlay, so PackManager is only consulted for pack
        // ids.
        if (!textureId.startsWith("pack:")) return original;

        if (side == Direction.UP)
            SarosRoadBlocksModMod.LOGGER.info("[RoadLineDebug] getQuads side=UP textureId={}", textureId);
        // Append extra quads with pack texture for the requested side
        appendLineQuads(original, state, textureId, side);
        return original;
    }

    /**
     * Adds at most one quad, for the side the renderer asked about. The sprite key is that side's
     * lowercase name, and a null location from PackManager skips the side. Geometry is laid out
     * for a north-facing block and turned afterwards in addQuad.
     */
    private void appendLineQuads(List<BakedQuad> quads, BlockState state, String textureId, Direction side) {
        TextureAtlas atlas = Minecraft.m_91087_().m_91304_()
                                      .m_119428_(InventoryMenu.f_39692_);
        int rotY = facingRot(state);
        // Height in block units, e.g. 12 pixels gives 12/16 = 0.75.
        float h = height16(state) / 16f;
        float eps = 0.001f; // small offset to avoid z-fighting

        // Top
        if (side == Direction.UP) {
            ResourceLocation topLoc = PackManager.getDynamicSpriteLocation(textureId, "top");
            SarosRoadBlocksModMod.LOGGER.info("[RoadLineDebug] topLoc={}", topLoc);
            if (topLoc != null) {
                TextureAtlasSprite sprite = atlas.m_118316_(topLoc);
                SarosRoadBlocksModMod.LOGGER.info("[RoadLineDebug] sprite={} contents={}", sprite.m_245424_().m_246162_(), sprite);
                float yTop = h + eps;
                // Vertex order pairs with the UV table in addQuad: v0 at x=0, z=1 gets texture
                // corner (0,1), so the texture's top row lies along the z=0 (north) edge before
                // rotation.
                addQuad(quads, sprite, rotY,
                    new float[]{ 0f, yTop, 1f }, new float[]{1f, yTop, 1f },
                    new float[]{ 1f, yTop, 0f }, new float[]{0f, yTop, 0f },
                    Direction.UP);
            }
        }
        // The sides use the same offset, pushed outward from the block: z = -0.001 for north,
        // 1.001 for south, and likewise on x for east and west.
        float zEps = eps;
        // North edge — outward normal is -Z.
        if (side == Direction.NORTH) {
            ResourceLocation loc = PackManager.getDynamicSpriteLocation(textureId, "north");
            if (loc != null) {
                float z0 = 0f - zEps;
                // Spans the full width and rises from the floor to the block's height h, just
                // outside the z=0 face.
                addQuad(quads, atlas.m_118316_(loc), rotY,
                    new float[]{ 1f, 0f, z0 }, new float[]{0f, 0f, z0},
                    new float[]{ 0f, h, z0 }, new float[]{1f,  h, z0},
                    Direction.NORTH);
            }
        }
        // South edge — outward normal is +Z.
        if (side == Direction.SOUTH) {
            ResourceLocation loc = PackManager.getDynamicSpriteLocation(textureId, "south");
            if (loc != null) {
                float z1 = 1f + zEps;
                addQuad(quads, atlas.m_118316_(loc), rotY,
                    new float[]{ 0f, 0f, z1 }, new float[]{1f, 0f, z1},
                    new float[]{ 1f,  h, z1 }, new float[]{0f,  h, z1},
                    Direction.SOUTH);
            }
        }
        // East edge — outward normal is +X.
        if (side == Direction.EAST) {
            ResourceLocation loc = PackManager.getDynamicSpriteLocation(textureId, "east");
            if (loc != null) {
                float x1 = 1f + zEps;
                addQuad(quads, atlas.m_118316_(loc), rotY,
                    new float[]{ x1, 0f, 1f }, new float[]{x1, 0f, 0f},
                    new float[]{ x1,  h, 0f }, new float[]{x1,  h, 1f},
                    Direction.EAST);
            }
        }
        // West edge — outward normal is -X.
        if (side == Direction.WEST) {
            ResourceLocation loc = PackManager.getDynamicSpriteLocation(textureId, "west");
            if (loc != null) {
                float x0 = 0f - zEps;
                addQuad(quads, atlas.m_118316_(loc), rotY,
                    new float[]{ x0, 0f, 0f }, new float[]{x0, 0f, 1f},
                    new float[]{ x0,  h, 1f }, new float[]{x0,  h, 0f},
                    Direction.WEST);
            }
        }
    }

    private void addQuad(List<BakedQuad> out, TextureAtlasSprite sprite, int rotY,
                         float[] v0, float[] v1, float[] v2, float[] v3, Direction baseFace) {
        // The consumer hands each finished quad to out::add, so baked quads go straight into the
        // caller's list.
        QuadBakingVertexConsumer consumer = new QuadBakingVertexConsumer(out::add);
        consumer.setSprite(sprite);
        consumer.setShade(true);
        consumer.setHasAmbientOcclusion(true);
        // Turned by -rotY, since a positive angle about +Y turns north toward west while the face
        // turns clockwise, north toward east.
        Matrix4f rot = new Matrix4f().rotate((float) Math.toRadians(-rotY), 0f, 1f, 0f);
        // The recorded direction is turned by the same number of quarter steps as the geometry,
        // and stays unchanged for UP.
        Direction face = rotateDirection(baseFace, rotY);
        consumer.setDirection(face);
        consumer.setTintIndex(-1);
        // UV corners for the four vertices (unit UV space).
        float[][] pos = {v0, v1, v2, v3};
        // UV corners in the same order as pos, in the 0..1 range, scaled to the sprite's 0..16
        // range below.
        float[][] uv  = {{0f, 1f}, {1f, 1f}, {1f, 0f}, {0f, 0f}};
        for (int i = 0; i < 4; i++) {
            // Rotate around the block's vertical centre axis (x = z = 0.5)
            Vector4f p = new Vector4f(pos[i][0] - 0.5f, pos[i][1], pos[i][2] - 0.5f, 1f);
            // Example with rotY 90: the north edge centre, relative (0, -0.5), rotated by -90
            // degrees becomes (0.5, 0), which is absolute (1, 0.5) on the east edge.
            rot.transform(p);
            // Shifts back from centre-relative coordinates. A rotation about Y never changes y.
            consumer.m_5483_(p.x() + 0.5f, p.y(), p.z() + 0.5f);
            consumer.m_6122_(255, 255, 255, 255);
            float u16 = uv[i][0] * 16f;
            float v16 = uv[i][1] * 16f;
            consumer.m_7421_(sprite.m_118367_(u16), sprite.m_118393_(v16));
            consumer.m_7120_(0, 0);
            consumer.m_5752_();
        }
    }

    private Direction rotateDirection(Direction dir, int rotY) {
        if (dir == Direction.UP || dir == Direction.DOWN) return dir;
        // facingRot yields 0, 90, 180 or 270, so steps is 0 to 3; for example 270 applies
        // m_122427_ three times.
        int steps = ((rotY / 90) % 4);
        Direction d = dir;
        for (int i = 0; i < steps; i++) d = d.m_122427_();
        return d;
    }

    private int height16(BlockState state) {
        String v = state.m_61143_(AsphaltBlock.VARIANT).m_7912_();
        // "default" means full height. Any other variant name is read as the number of pixels
        // removed from the top: "4" gives 12, "20" is clamped to 1, and a non-numeric name parses
        // to 0 and gives 16.
        return "default".equals(v) ? 16 : Math.max(1, 16 - parseIntSafe(v, 0));
    }

    private int facingRot(BlockState state) {
        // Quarter turns clockwise from north. NORTH and any other value give 0.
        return switch (state.m_61143_(AsphaltBlock.FACING)) {
            case EAST  -> 90;
            case SOUTH -> 180;
            case WEST  -> 270;
            default    -> 0;
        };
    }

    private int parseIntSafe(String s, int def) {
        // Any parse failure, such as non-numeric text or null, returns def instead of throwing.
        try { return Integer.parseInt(s); } catch (Exception e) { return def; }
    }
}
