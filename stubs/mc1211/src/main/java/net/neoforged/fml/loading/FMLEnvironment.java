// Stand-in for NeoForge 21.1's net.neoforged.fml.loading.FMLEnvironment.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.*;

public class FMLEnvironment {
    /** The stand-in always runs a physical client unless the host says otherwise. */
    public static Dist dist = Dist.CLIENT;
}
