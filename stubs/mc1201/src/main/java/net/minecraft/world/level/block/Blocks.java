// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks (SRG names).
package net.minecraft.world.level.block;

import static net.minecraft.world.level.block.state.properties.BlockStateProperties.*;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block.Kind;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;

public class Blocks {
	/**
	 * Blocks carry only some of Minecraft's properties here: stairs lack shape and waterlogged,
	 * doors lack open, hinge and powered, and mushroom_stem has three of its six sides.
	 */
	public static final Block f_50016_ = b("air", Kind.AIR), f_50069_ = b("stone"), f_50440_ = reg("grass_block", new SpreadingSnowyDirtBlock()),
		f_50493_ = b("dirt"), f_50752_ = b("bedrock"), f_49992_ = b("sand"), f_271439_ = b("suspicious_sand"), f_49993_ = b("red_sand"),
		f_49994_ = b("gravel"), f_276445_ = b("suspicious_gravel"), f_50062_ = b("sandstone"), f_50394_ = b("red_sandstone"),
		f_50334_ = b("andesite"), f_50134_ = b("netherrack"), f_50259_ = b("end_stone"), f_49990_ = reg("water", new LiquidBlock(Fluids.f_76193_)),
		f_49991_ = reg("lava", new LiquidBlock(Fluids.f_76195_)), f_50034_ = b("grass", Kind.PLANT), f_50086_ = b("oak_stairs", Kind.SOLID, f_61374_, f_61402_),
		f_50398_ = b("oak_slab", Kind.SOLID, f_61397_), f_50154_ = b("oak_door", Kind.SOLID, f_61374_, f_61401_), f_50164_ = b("lever", Kind.PASSABLE, f_61376_, f_61374_),
		f_50680_ = b("bell", Kind.SOLID, f_61374_, f_61391_), f_50156_ = b("rail", Kind.PASSABLE, f_61405_), f_50455_ = b("observer", Kind.SOLID, f_61372_),
		f_50681_ = b("lantern", Kind.PASSABLE, f_61435_), f_50678_ = b("jigsaw", Kind.SOLID, f_61375_), f_50182_ = b("mushroom_stem", Kind.SOLID, f_61366_, f_61367_, f_61368_);

	static void init() {}

	private static Block b(String id) { return b(id, Kind.SOLID); }
	private static Block b(String id, Kind kind, Property<?>... properties) { return reg(id, new Block(kind, properties)); }
	private static Block reg(String id, Block block) { return Registry.m_122965_(BuiltInRegistries.f_256975_, new ResourceLocation(id), block); }
}
