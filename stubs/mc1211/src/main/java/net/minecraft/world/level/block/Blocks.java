// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.material.*;
import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

public final class Blocks {
    /**
     * Several blocks carry fewer properties than in Minecraft, for example oak_stairs lacks shape
     * and waterlogged and oak_door lacks hinge, open and powered, so state counts and ids differ.
     */
    public static final Block AIR = register("air", new Block(false)), STONE = solid("stone"), DIRT = solid("dirt"),
            GRASS_BLOCK = register("grass_block", new SpreadingSnowyDirtBlock()), BEDROCK = solid("bedrock"),
            SAND = solid("sand"), SUSPICIOUS_SAND = solid("suspicious_sand"), RED_SAND = solid("red_sand"),
            GRAVEL = solid("gravel"), SUSPICIOUS_GRAVEL = solid("suspicious_gravel"), SANDSTONE = solid("sandstone"),
            RED_SANDSTONE = solid("red_sandstone"), ANDESITE = solid("andesite"),
            WATER = register("water", new LiquidBlock(Fluids.WATER)), LAVA = register("lava", new LiquidBlock(Fluids.LAVA)),
            STONE_SLAB = register("stone_slab", new Block(true, SLAB_TYPE)),
            OAK_STAIRS = register("oak_stairs", new Block(true, HORIZONTAL_FACING, HALF)),
            OAK_DOOR = register("oak_door", new Block(false, HORIZONTAL_FACING, DOUBLE_BLOCK_HALF)),
            LEVER = register("lever", new Block(false, ATTACH_FACE, HORIZONTAL_FACING)),
            BELL = register("bell", new Block(true, HORIZONTAL_FACING, BELL_ATTACHMENT)),
            RAIL = register("rail", new Block(false, RAIL_SHAPE)),
            LANTERN = register("lantern", new Block(false, HANGING)),
            PISTON = register("piston", new Block(true, FACING)),
            CHORUS_PLANT = register("chorus_plant", new Block(false, UP, DOWN)),
            CRAFTER = register("crafter", new Block(true, ORIENTATION));

    private Blocks() {}
    private static Block solid(String name) { return register(name, new Block(true)); }
    private static Block register(String name, Block block) { return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block); }
}
