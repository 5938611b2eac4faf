// Stand-in for Minecraft 1.21.1's net.minecraft.server.packs.resources.ResourceProvider: opens a resource by its location.
package net.minecraft.server.packs.resources;

import java.io.*;
import net.minecraft.resources.*;

@FunctionalInterface
public interface ResourceProvider {
    /** Opens {@code assets/<namespace>/<path>}; throws FileNotFoundException when there is none. */
    InputStream open(ResourceLocation location) throws IOException;
}
