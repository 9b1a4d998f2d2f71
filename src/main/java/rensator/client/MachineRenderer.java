/*
 * Draws every processing machine block entity, and the same machines as held items, from legacy
 * models chosen by machine kind. The world renderer calls m_6922_, which forwards to
 * renderMachine. The item renderer built in itemRenderer makes a new MachineEntity from the
 * stack's block entity tag and calls the same renderMachine. renderMachine picks a model name with
 * geometry and a texture with texture, then runs a kind-specific branch that places the model and
 * sets part angles or visibility between one m_85836_ and m_85849_ pair. After that pair it adds
 * extras in block space: liquid boxes, jar labels, the table's spinning item and the fusor's
 * aspect icons, drawn through quad, liquid and vertex.
 */
package rensator.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;

import tc4revival.aspect.Aspect;

import rensator.ExistenceLogic;
import rensator.MachineBlock;
import rensator.MachineEntity;
import rensator.MachineKind;
import rensator.MachineLogic;
import rensator.Rensator;

import thaumcraft.api.aspects.AspectViews;
import thaumcraft.api.client.ClientAspectViews;

/** Single dispatcher for every processing machine's geometry. */
public final class MachineRenderer implements BlockEntityRenderer<MachineEntity> {

    /**
     * The context is not kept; all drawing input comes from the entity and static helpers.
     */
    public MachineRenderer(BlockEntityRendererProvider.Context context) { }

    /** Model name for a machine kind, or null if it has none. */
    public static String geometry(MachineKind kind) {
        // Crystal, catalyst and pylon kinds are tested before the switch, so each of those groups
        // maps to one shared model whatever its enum constant. Any kind not listed returns null,
        // which renderMachine treats as nothing to draw.
        if (kind.crystal()) return "crystal";
        if (kind.catalyst()) return "catalyst";
        if (ExistenceLogic.pylon(kind)) return "existencepylon";
        return switch (kind) {
            case QUANTUM_JAR, CREATIVE_JAR -> "essentiacontainer";
            case ESSENTIA_DYNAMO -> "essentiadynamo";
            case NODE_DYNAMO -> "nodedynamo";
            case ECOLOGIC_TRANSMUTER -> "biomemorpher";
            case NODE_FABRICATOR -> "nodegenerator";
            case ORDERLY_LAMP -> "fluxlamp";
            case ESSENTIA_COIL, ITEM_COIL -> "teslacoil";
            case GALVANIZED_BELLOWS -> "electricbellows";
            case ELDRITCH_CONSUMER -> "eldritchconsumer";
            case ADVANCED_DECONSTRUCTION_TABLE -> "advdecontable";
            case ESSENTIA_FUSOR -> "essentiafusor";
            case BLOOD_DYNAMO -> "blooddynamo";
            case BLOOD_FABRICATOR -> "bloodfabricator";
            case HIPPIE_DYNAMO -> "flowerdynamo";
            case MANA_FABRICATOR -> "manafabricator";
            case EXISTENCE_FOUNTAIN -> "existencefountain";
            case EXISTENCE_BURNER, DYNAMIC_EXISTENCE_BURNER -> "existenceburner";
            default -> null;
        };
    }

    /**
     * Maps a model name to its texture file name where the two differ. Only the tesla coil model
     * consults kind, because two kinds share it. Any other model, such as nodedynamo, uses its own
     * name as its texture.
     */
    private static String texture(String model, MachineKind kind) {
        return switch (model) {
            case "teslacoil" -> kind == MachineKind.ITEM_COIL ? "itemcoil" : "essentiacoil";
            case "advdecontable" -> "reconstructor";
            case "eldritchconsumer" -> "eldcons";
            case "essentiafusor" -> "fusor";
            case "crystal" -> "blockcrystal";
            default -> model;
        };
    }

    /**
     * Builds the mod's texture path; for example, fusor becomes textures/models/fusor.png under
     * the namespace Rensator.id uses.
     */
    private static ResourceLocation texture(String name) {
        return Rensator.id("textures/models/" + name + ".png");
    }

    /**
     * Splits a packed 0xRRGGBB color into 0 to 1 float channels for m_104306_. For example,
     * 0xff00ff gives 1, 0, 1, which is the creative jar's tint. The render type is built from the
     * texture name on each call.
     */
    private static void draw(ModelPart model, String texture, PoseStack pose, MultiBufferSource buffers,
                             int light, int overlay, int color, float alpha) {
        model.m_104306_(pose, buffers.m_6299_(RenderType.m_110473_(texture(texture))), light, overlay,
                (color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f, alpha);
    }

    private static void draw(ModelPart model, String texture, PoseStack pose, MultiBufferSource buffers,
                             int light, int overlay) {
        // White at full alpha leaves the texture untinted.
        draw(model, texture, pose, buffers, light, overlay, 0xffffff, 1f);
    }

    // Legacy model placement: centred one and a half blocks up, flipped on X and Y.
    private static void standard(PoseStack pose) {
        pose.m_85837_(0.5, 1.5, 0.5);
        pose.m_85841_(-1, -1, 1);
    }

    /**
     * Gives degrees for a horizontal facing; NORTH and both vertical directions all give 0. The
     * node fabricator uses it offset by -90, and label negates it to turn the jar label toward the
     * front.
     */
    private static float yaw(Direction d) {
        return switch (d) {
            case SOUTH -> 180;
            case EAST -> 90;
            case WEST -> 270;
            default -> 0;
        };
    }

    /**
     * Entry point for placed machines. The body lives in the static renderMachine so that
     * itemRenderer can reuse it without an instance.
     */
    @Override
    public void m_6922_(MachineEntity m, float partial, PoseStack pose, MultiBufferSource buffers,
                        int light, int overlay) {
        renderMachine(m, partial, pose, buffers, light, overlay);
    }

    private static void renderMachine(MachineEntity m, float partial, PoseStack pose,
                                      MultiBufferSource buffers, int light, int overlay) {
        // A catalyst whose ritual string starts with black_hole is drawn only as the sphere
        // effect. The early return skips the model and all extras.
        if (m.kind.catalyst() && m.state.m_128461_("ritual").startsWith("black_hole")) {
            MachineEffects.sphere(m, pose, buffers, light);
            return;
        }
        String name = geometry(m.kind);
        if (name == null) return;
        ModelPart root = LegacyGeometry.get(name);
        // Applies m_233569_ to every part under root before the branches below change f_104204_,
        // f_104203_ and f_104207_ on parts of that same root.
        root.m_171331_().forEach(ModelPart::m_233569_);
        // Animation time is in ticks plus the partial tick. Without a level it stays 0, so
        // animated parts stand still.
        float time = m.m_58904_() == null ? 0 : m.m_58904_().m_46467_() + partial;
        String tex = texture(name, m.kind);

        // Every placement made from here on is undone by the m_85849_ after the branches, so the
        // extras drawn after it start again from block space.
        pose.m_85836_();
        if (m.kind == MachineKind.GALVANIZED_BELLOWS) {
            bellows(m, root, time, pose, buffers, light, overlay);
        } else if (m.kind == MachineKind.EXISTENCE_FOUNTAIN) {
            pose.m_85841_(-1, -1, 1);
            pose.m_85837_(0.5, -0.5, -0.5);
            for (int i = 0; i < 31; i++)
                draw(root.m_171324_("fountain_" + i), "fountain", pose, buffers, light, overlay);
            // Red stays 0, green is fixed at 0x33, and blue follows the fill ratio. At half
            // capacity, round(127.5) = 128 gives 0x3380; at zero power the liquid is plain 0x3300.
            int color = 0x3300 | Math.round(255f * ExistenceLogic.power(m) / ExistenceLogic.capacity(m.kind));
            for (int i = 0; i < 9; i++)
                draw(root.m_171324_("liquid_" + i), "existence", pose, buffers, light, overlay, color, 0.5f);
        } else if (ExistenceLogic.pylon(m.kind)) {
            pose.m_85837_(0.5, 0.0, 0.5);
            for (int i = 0; i < 4; i++)
                draw(root.m_171324_("pylon_" + i), "fountain", pose, buffers, light, overlay);
            // Sets the cube's tint for each pylon tier: 0xB3 is blue only, 0x8080 mixes green and
            // blue, and any other pylon kind gets green 0xB300.
            int color = switch (m.kind) {
                case EXISTENCE_PYLON_1 -> 0xB3;
                case EXISTENCE_PYLON_2 -> 0x8080;
                default -> 0xB300;
            };
            // The cube uses the fixed light value 0xF000F0 rather than the light passed in, so its
            // brightness does not follow the world's light; the burners' cube below does the same.
            draw(root.m_171324_("cube"), "white", pose, buffers, 0xF000F0, overlay, color, 1);
        } else if (m.kind == MachineKind.EXISTENCE_BURNER || m.kind == MachineKind.DYNAMIC_EXISTENCE_BURNER) {
            pose.m_85837_(0.5, 0.0, 0.5);
            for (int i = 0; i < 2; i++) draw(root.m_171324_("core_" + i), "anvil", pose, buffers, light, overlay);
            // Only the dynamic burner swaps the burner part's texture to bottomrf. Its cube also
            // adds red 0x80 to the same green, giving 0x80B300.
            draw(root.m_171324_("burner"), m.kind == MachineKind.DYNAMIC_EXISTENCE_BURNER ? "bottomrf" : "anvil",
                    pose, buffers, light, overlay);
            draw(root.m_171324_("cube"), "white", pose, buffers, 0xF000F0, overlay,
                    m.kind == MachineKind.DYNAMIC_EXISTENCE_BURNER ? 0x80B300 : 0xB300, 1);
        } else if (m.kind == MachineKind.ESSENTIA_FUSOR) {
            // The fusor model is drawn with no standard() placement and no flip, straight from the
            // block origin.
            draw(root, tex, pose, buffers, light, overlay);
        } else if (m.kind == MachineKind.ELDRITCH_CONSUMER) {
            pose.m_85841_(-1, -1, 1);
            // While active, the rotator's angle grows by 0.15 per tick, and it snaps back to 0
            // when idle. All 20 pieces (4 sides by 5) are set to -0.7 together.
            root.m_171324_("rotator").f_104204_ = m.active ? time * 0.15f : 0;
            for (int side = 0; side < 4; side++)
                for (int i = 0; i < 5; i++)
                    root.m_171324_("pieces_" + side + "_" + i).f_104203_ = m.active ? -0.7f : 0;
            draw(root, tex, pose, buffers, light, overlay);
        } else if (m.kind == MachineKind.HIPPIE_DYNAMO) {
            // The flower dynamo gets its own flip and offset, and passes flower=true so that
            // dynamoFacing uses its alternate north/south and vertical placements.
            pose.m_85841_(-1, -1, 1);
            pose.m_85837_(-0.5, 0.5, 0.5);
            dynamoFacing(pose, m.facing(), true);
            draw(root, tex, pose, buffers, light, overlay);
        } else {
            // Every remaining kind shares the legacy placement. The essentia and blood dynamos add
            // a 180-degree turn before their facing turn.
            standard(pose);
            if (m.kind == MachineKind.ESSENTIA_DYNAMO || m.kind == MachineKind.BLOOD_DYNAMO) {
                pose.m_252781_(Axis.f_252529_.m_252977_(180));
                dynamoFacing(pose, m.facing(), false);
            }
            if (m.kind == MachineKind.NODE_FABRICATOR) {
                // Turns the fabricator by yaw minus 90; for example, facing EAST gives 0 and SOUTH
                // gives 90.
                pose.m_252781_(Axis.f_252436_.m_252977_(-90 + yaw(m.facing())));
                // The centre piece is hidden while the rest of the model draws, then shown again
                // and drawn alone after an extra rotation, so only the centre piece spins. Setting
                // f_104207_ back to true leaves the part visible for later draws.
                ModelPart core = root.m_171324_("CenterPiece1");
                core.f_104207_ = false;
                draw(root, tex, pose, buffers, light, overlay);
                core.f_104207_ = true;
                // Spin speed rises with progress: at progress 10 the angle is three times time,
                // and an idle fabricator stays at angle 0.
                pose.m_252781_(Axis.f_252529_.m_252977_(m.active ? time * (1 + m.progress / 5f) : 0));
                draw(core, tex, pose, buffers, light, overlay);
            } else if (m.kind.crystal()) {
                // Taller stacks draw smaller crystals: stage 0 picks crystalBig, 1 picks
                // crystalMed and 2 picks crystalSma. All are drawn at alpha 0.6 and tinted by
                // ritual element.
                int stage = crystalStage(m);
                draw(root.m_171324_(stage == 0 ? "crystalBig" : stage == 1 ? "crystalMed" : "crystalSma"), tex,
                        pose, buffers, light, overlay, ritualColor(m.kind), 0.6f);
            } else if (m.kind.catalyst()) {
                draw(root, tex, pose, buffers, light, overlay, ritualColor(m.kind), 1f);
            } else {
                draw(root, tex, pose, buffers, light, overlay,
                        m.kind == MachineKind.CREATIVE_JAR ? 0xff00ff : 0xffffff, 1f);
            }
        }
        pose.m_85849_();
        // Called after the pop, so the arcs are placed in block space rather than in the rotated
        // model space.
        if (m.kind == MachineKind.NODE_FABRICATOR) MachineEffects.arcs(m, pose, buffers);
        // The jar's liquid box needs both an aspect, for its color, and a positive amount. Its top
        // rises from 0.0625 by 0.65 of the fill ratio, so a half-full jar reaches 0.3875 and a
        // full one 0.7125.
        if ((m.kind == MachineKind.QUANTUM_JAR || m.kind == MachineKind.CREATIVE_JAR) && m.aspect() != null
                && m.amount() > 0) {
            liquid(pose, buffers, light, 0.25f, 0.0625f, 0.75f, 0.0625f + 0.65f * m.amount() / m.capacity(),
                    ClientAspectViews.view(m.aspect()).color(),
                    new ResourceLocation("thaumcraft", "block/animatedglow"));
        }
        // Draws the same kind of box for the blood fabricator, using the fluid's own still texture
        // and tint. The top sits at 0.24 plus 0.55 of the fill ratio, 0.79 when full. Multiplying
        // 0.55f by the amount first makes the division a float one, so partial fills are not cut
        // to 0.
        if (m.kind == MachineKind.BLOOD_FABRICATOR && m.fluid.getFluidAmount() > 0) {
            IClientFluidTypeExtensions fluid = IClientFluidTypeExtensions.of(m.fluid.getFluid().getFluid());
            liquid(pose, buffers, light, 0.26f, 0.24f, 0.76f,
                    0.24f + 0.55f * m.fluid.getFluidAmount() / m.fluid.getCapacity(),
                    fluid.getTintColor(m.fluid.getFluid()), fluid.getStillTexture(m.fluid.getFluid()));
        }
        // Only jars with a filter aspect get a label.
        if (m.filter != null && (m.kind == MachineKind.QUANTUM_JAR || m.kind == MachineKind.CREATIVE_JAR))
            label(m, pose, buffers, light);
        // The item in slot 0 floats 1.1 above the block's base at 0.7 scale and turns by time %
        // 360, which keeps the angle between 0 and 360.
        if (m.kind == MachineKind.ADVANCED_DECONSTRUCTION_TABLE && !m.inventory.getStackInSlot(0).m_41619_()) {
            pose.m_85836_();
            pose.m_85837_(0.5, 1.1, 0.5);
            pose.m_252781_(Axis.f_252436_.m_252977_(time % 360));
            pose.m_85841_(0.7f, 0.7f, 0.7f);
            Minecraft.m_91087_().m_91291_().m_269128_(m.inventory.getStackInSlot(0),
                    ItemDisplayContext.GROUND, light, overlay, pose, buffers, m.m_58904_(), 0);
            pose.m_85849_();
        }
        if (m.kind == MachineKind.ESSENTIA_FUSOR) {
            // Input aspects on the four sides, output aspect spinning on top.
            for (Direction d : Direction.Plane.HORIZONTAL) {
                // Sides with no aspect get no icon. Each icon is placed 0.37 out from the centre
                // along that direction's step values and 0.77 up, then laid flat by the 90-degree
                // turn.
                Aspect aspect = MachineLogic.sideAspect(m, d);
                if (aspect == null) continue;
                pose.m_85836_();
                pose.m_85837_(0.5 + d.m_122429_() * 0.37, 0.77, 0.5 + d.m_122431_() * 0.37);
                pose.m_252781_(Axis.f_252529_.m_252977_(90));
                aspect(pose, buffers, light, aspect, 0.12f);
                pose.m_85849_();
            }
            // There is no top icon when there is no output side or no aspect on it. The top icon
            // is larger than the side icons (0.17 against 0.12) and spins with time.
            Direction out = MachineLogic.outputSide(m);
            Aspect aspect = out == null ? null : MachineLogic.sideAspect(m, out);
            if (aspect != null) {
                pose.m_85836_();
                pose.m_85837_(0.5, 0.77, 0.5);
                pose.m_252781_(Axis.f_252529_.m_252977_(90));
                pose.m_252781_(Axis.f_252403_.m_252977_(time % 360));
                aspect(pose, buffers, light, aspect, 0.17f);
                pose.m_85849_();
            }
        }
    }

    /**
     * Counts crystal machine blocks at the first and second m_6625_ offsets from this block,
     * stopping at the first block that is not a crystal, so the result is 0, 1 or 2. For example,
     * a crystal at offset 1 and stone at offset 2 gives 1. Without a level the result is 0.
     */
    private static int crystalStage(MachineEntity m) {
        if (m.m_58904_() == null) return 0;
        int stage = 0;
        while (stage < 2 && m.m_58904_().m_8055_(m.m_58899_().m_6625_(stage + 1)).m_60734_()
                instanceof MachineBlock b && b.kind.crystal()) stage++;
        return stage;
    }

    /**
     * Picks an element tint from the start of the kind's id: earth gives green 0xDD00, fire red
     * 0xDD0000, water blue 0xDD, light dark grey 0x111111, and any other start light grey
     * 0xDDDDDD.
     */
    private static int ritualColor(MachineKind kind) {
        String id = kind.id();
        return id.startsWith("earth") ? 0xDD00 : id.startsWith("fire") ? 0xDD0000 :
                id.startsWith("water") ? 0xDD : id.startsWith("light") ? 0x111111 : 0xDDDDDD;
    }

    /** Turns a dynamo model to face the given direction; the flower dynamo uses its own placements. */
    private static void dynamoFacing(PoseStack pose, Direction d, boolean flower) {
        switch (d) {
            case NORTH, SOUTH -> {
                // The north and south placements swap between the two model groups: for ordinary
                // dynamos NORTH is flipped, and for the flower dynamo SOUTH is. A flipped model
                // moves +1 instead of -1 on the third axis and turns 180 degrees.
                boolean flipped = (d == Direction.NORTH) != flower;
                pose.m_252880_(0, -1, flipped ? 1 : -1);
                if (flipped) pose.m_252781_(Axis.f_252436_.m_252977_(180));
                pose.m_252781_(Axis.f_252529_.m_252977_(90));
            }
            case EAST, WEST -> {
                pose.m_252880_(d == Direction.WEST ? 1 : -1, -1, 0);
                pose.m_252781_(Axis.f_252436_.m_252977_(d == Direction.WEST ? 270 : 90));
                pose.m_252781_(Axis.f_252529_.m_252977_(90));
            }
            // The vertical cases mirror each other too: DOWN for the flower dynamo uses the steps
            // that UP uses for the others, and UP for the flower dynamo uses the steps of their
            // DOWN.
            case DOWN -> {
                if (flower) pose.m_252781_(Axis.f_252529_.m_252977_(180));
                else {
                    pose.m_252880_(0, -2, 0);
                    pose.m_252781_(Axis.f_252436_.m_252977_(180));
                }
            }
            case UP -> {
                if (flower) {
                    pose.m_252880_(0, -2, 0);
                    pose.m_252781_(Axis.f_252436_.m_252977_(180));
                } else pose.m_252781_(Axis.f_252529_.m_252977_(180));
            }
        }
    }

    // The bag is scaled and the top and bottom planks move with the stroke.
    private static void bellows(MachineEntity m, ModelPart root, float time, PoseStack pose,
                                MultiBufferSource buffers, int light, int overlay) {
        // While active, the stroke swings between 0.4 and 1.0 with a period of 16π ticks; idle
        // bellows rest at 1.
        float stroke = m.active ? (float) Math.sin(time / 8) * 0.3f + 0.7f : 1;
        // Maps the stroke onto plank spacing: a stroke of 0.4 gives 0.475, and 1 gives 1.
        float scale = 0.125f + stroke * 0.875f;
        pose.m_85837_(0.5, -0.5, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(switch (m.facing()) {
            case EAST -> 90;
            case WEST -> 270;
            case NORTH -> 180;
            default -> 0;
        }));
        pose.m_85836_();
        pose.m_252880_(0, 1, 0);
        // The bag's height factor is (stroke + 0.1) / 2, which runs from 0.25 to 0.55, so it never
        // reaches zero.
        pose.m_85841_(0.5f, (stroke + 0.1f) / 2, 0.5f);
        root.m_171324_("Bag").m_104227_(0, 0.5f, 0);
        draw(root.m_171324_("Bag"), "electricbellows", pose, buffers, light, overlay);
        pose.m_85849_();
        pose.m_85836_();
        // The top and bottom planks get equal and opposite offsets: ±0.2625 at scale 0.475, and 0
        // when idle because -1/2 + 0.5 = 0.
        pose.m_85837_(0.0, -scale / 2 + 0.5, 0.0);
        draw(root.m_171324_("TopPlank"), "electricbellows", pose, buffers, light, overlay);
        pose.m_85849_();
        pose.m_85836_();
        pose.m_85837_(0.0, scale / 2 - 0.5, 0.0);
        draw(root.m_171324_("BottomPlank"), "electricbellows", pose, buffers, light, overlay);
        pose.m_85849_();
        // The middle plank and nozzle take no offset and stay fixed.
        draw(root.m_171324_("MiddlePlank"), "electricbellows", pose, buffers, light, overlay);
        draw(root.m_171324_("Nozzle"), "electricbellows", pose, buffers, light, overlay);
    }

    /**
     * The label is turned by -yaw to face the jar's front and pushed 0.316 out. The aspect icon
     * goes 0.001 further out, so it sits just in front of the label quad rather than in the same
     * plane.
     */
    private static void label(MachineEntity m, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        pose.m_85837_(0.5, 0.4, 0.5);
        pose.m_252781_(Axis.f_252436_.m_252977_(-yaw(m.facing())));
        pose.m_85837_(0.0, 0.0, -0.316);
        quad(pose, buffers, new ResourceLocation("thaumcraft", "textures/models/label.png"), 0.25f, 0xffffff, light);
        pose.m_85837_(0.0, 0.0, -0.001);
        aspect(pose, buffers, light, m.filter, 0.168f);
        pose.m_85849_();
    }

    private static void aspect(PoseStack pose, MultiBufferSource buffers, int light, Aspect aspect, float size) {
        AspectViews.Appearance view = ClientAspectViews.view(aspect);
        quad(pose, buffers, view.texture(), size, view.color(), light);
    }

    /**
     * Draws a square of half-width size, centred on the current origin with normal -z. The
     * texture's v=1 edge goes on the low-y corners.
     */
    private static void quad(PoseStack pose, MultiBufferSource buffers, ResourceLocation texture,
                             float size, int color, int light) {
        VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(texture));
        vertex(out, pose, -size, -size, 0, 0, 1, color, light, 0, 0, -1);
        vertex(out, pose, size, -size, 0, 1, 1, color, light, 0, 0, -1);
        vertex(out, pose, size, size, 0, 1, 0, color, light, 0, 0, -1);
        vertex(out, pose, -size, size, 0, 0, 0, color, light, 0, 0, -1);
    }

    /**
     * Draws an axis-aligned box from (min, low, min) to (max, high, max), textured from the block
     * atlas sprite for texture. Corners 0 to 3 form the bottom ring and 4 to 7 the top ring. Each
     * row of faces lists four corners, matched by index to a row of normals.
     */
    private static void liquid(PoseStack pose, MultiBufferSource buffers, int light, float min,
                               float low, float max, float high, int color, ResourceLocation texture) {
        TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_).apply(texture);
        VertexConsumer out = buffers.m_6299_(RenderType.m_110473_(TextureAtlas.f_118259_));
        float[][] p = {{min, low, min}, {max, low, min}, {max, low, max}, {min, low, max},
                {min, high, min}, {max, high, min}, {max, high, max}, {min, high, max}};
        int[][] faces = {{0, 1, 2, 3}, {7, 6, 5, 4}, {1, 0, 4, 5}, {3, 2, 6, 7}, {0, 3, 7, 4}, {2, 1, 5, 6}};
        int[][] normals = {{0, -1, 0}, {0, 1, 0}, {0, 0, -1}, {0, 0, 1}, {-1, 0, 0}, {1, 0, 0}};
        for (int f = 0; f < 6; f++)
            for (int i = 0; i < 4; i++) {
                float[] v = p[faces[f][i]];
                int[] n = normals[f];
                // On each face, corners 0 and 3 take one u bound and corners 1 and 2 the other,
                // while corners 0 and 1 take one v bound and 2 and 3 the other. The whole sprite
                // is therefore stretched across every face, whatever the box's size.
                vertex(out, pose, v[0], v[1], v[2], i == 0 || i == 3 ? sprite.m_118409_() : sprite.m_118410_(),
                        i < 2 ? sprite.m_118412_() : sprite.m_118411_(), color, light, n[0], n[1], n[2]);
            }
    }

    /**
     * Writes one vertex with its position and normal transformed by the current pose, the packed
     * color at alpha 255, OverlayTexture.f_118083_ and the given light.
     */
    private static void vertex(VertexConsumer out, PoseStack pose, float x, float y, float z,
                               float u, float v, int color, int light, int nx, int ny, int nz) {
        out.m_252986_(pose.m_85850_().m_252922_(), x, y, z).m_6122_(color >> 16 & 255, color >> 8 & 255, color & 255, 255)
                .m_7421_(u, v).m_86008_(OverlayTexture.f_118083_).m_85969_(light)
                .m_252939_(pose.m_85850_().m_252943_(), nx, ny, nz).m_5752_();
    }

    /**
     * Created on first call to itemRenderer and reused afterwards.
     */
    private static BlockEntityWithoutLevelRenderer itemRenderer;

    public static BlockEntityWithoutLevelRenderer itemRenderer() {
        if (itemRenderer == null) itemRenderer = new BlockEntityWithoutLevelRenderer(
                Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_()) {
            @Override
            public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                                  MultiBufferSource buffers, int light, int overlay) {
                // A stack that is not a BlockItem of a MachineBlock draws nothing.
                if (!(stack.m_41720_() instanceof BlockItem item)
                        || !(item.m_40614_() instanceof MachineBlock block)) return;
                // A new entity is built for each draw at BlockPos.f_121853_ from the block's
                // m_49966_ state. When the stack carries a tag, that tag is loaded into it, so
                // renderMachine can read the kind and the saved state, such as jar contents.
                MachineEntity m = new MachineEntity(BlockPos.f_121853_, block.m_49966_());
                CompoundTag tag = BlockItem.m_186336_(stack);
                if (tag != null) m.m_142466_(tag);
                pose.m_85836_();
                // The node fabricator model is shrunk and centred for item display.
                if (block.kind == MachineKind.NODE_FABRICATOR) {
                    pose.m_85837_(0.34, 0.04, 0.34);
                    pose.m_85841_(0.32f, 0.32f, 0.32f);
                }
                // The partial tick is 0, so animation time comes only from the entity's level, and
                // stays 0 if m_58904_ returns null.
                renderMachine(m, 0, pose, buffers, light, overlay);
                pose.m_85849_();
            }
        };
        return itemRenderer;
    }
}
