// Stand-in for Forge 47's net.minecraftforge.fml.loading.FMLEnvironment.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
	/** Stand-in: the host may set it before loading the mod. */
	public static Dist dist = Dist.CLIENT;
}
