// Stand-in for Minecraft 1.20.1's net.minecraft.core.RegistryAccess (SRG names).
package net.minecraft.core;

import java.util.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.dimension.*;

public class RegistryAccess {
	private static final DimensionType OVERWORLD = new DimensionType(false, -64, 384);
	private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

	/**
	 * A missing registry throws NullPointerException here, while the game's registryOrThrow throws
	 * IllegalStateException.
	 */
	@SuppressWarnings("unchecked")
	public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<T>> key) { return (Registry<T>) Objects.requireNonNull(registries.get(key), key::toString); }

	/** Stand-in: a stem like the overworld's, with its own generator. */
	public static LevelStem overworldStem() { return new LevelStem(Holder.m_205709_(OVERWORLD), new ChunkGenerator("plains", Blocks.f_50069_, 64, -64, 384, false)); }

	/** Stand-in: the registries of a fresh world: the three dimensions, their types, biomes and damage types. */
	public static Frozen standin() {
		Frozen a = new Frozen();
		Registry<LevelStem> stems = a.add(new Registry<>(Registries.f_256862_));
		Registry.m_122965_(stems, new ResourceLocation("overworld"), overworldStem());
		Registry.m_122965_(stems, new ResourceLocation("the_nether"), new LevelStem(Holder.m_205709_(new DimensionType(true, 0, 256)), new ChunkGenerator("nether_wastes", Blocks.f_50134_, 32, 0, 128, true)));
		Registry.m_122965_(stems, new ResourceLocation("the_end"), new LevelStem(Holder.m_205709_(new DimensionType(false, 0, 256)), new ChunkGenerator("the_end", Blocks.f_50259_, 48, 0, 256, false)));
		Registry<Biome> biomes = a.add(new Registry<>(Registries.f_256952_));
		for (String b : new String[] {"plains", "the_void", "nether_wastes", "the_end"}) Registry.m_122965_(biomes, new ResourceLocation(b), new Biome());
		Registry<DamageType> damage = a.add(new Registry<>(Registries.f_268580_));
		// Only these damage types exist, so m_123013_ throws IllegalStateException for any other
		// one the game defines, such as fall.
		for (String d : new String[] {"generic", "generic_kill", "out_of_world", "player_attack", "magic"}) Registry.m_122965_(damage, new ResourceLocation(d), new DamageType(d));
		return a;
	}

	<T> Registry<T> add(Registry<T> r) { registries.put(r.m_123023_(), r); return r; }

	public static class Frozen extends RegistryAccess {}
}
