// Stand-in for Minecraft 1.20.1's net.minecraft.server.packs.resources.ResourceProvider (SRG names).
package net.minecraft.server.packs.resources;

import java.io.*;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
	InputStream m_215595_(ResourceLocation location) throws IOException;

	/** Stand-in: reads assets/<namespace>/<path> from the class path. */
	static ResourceProvider classpath() {
		return location -> {
			InputStream in = ResourceProvider.class.getResourceAsStream("/assets/" + location.m_135827_() + "/" + location.m_135815_());
			if (in == null) throw new FileNotFoundException(location.toString());
			return in;
		};
	}
}
