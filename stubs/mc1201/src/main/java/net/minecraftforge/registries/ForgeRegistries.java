// Stand-in for Forge 47's net.minecraftforge.registries.ForgeRegistries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;

/**
 * Only item and sound-event keys, unlike Forge's many.
 */
public class ForgeRegistries {
	public static final class Keys {
		public static final ResourceKey<Registry<SoundEvent>> SOUND_EVENTS = Registries.f_256840_;
		public static final ResourceKey<Registry<Item>> ITEMS = Registries.f_256913_;
	}
}
