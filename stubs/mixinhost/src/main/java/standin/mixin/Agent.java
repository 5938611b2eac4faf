// Stand-in for the loaders' Mixin launch: a java agent that starts sponge-mixin on the mods' configs.
package standin.mixin;

import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.Enumeration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/// Starts Mixin as the loaders do: bootstrap, the configs named by each mods.toml, phases INIT
/// then DEFAULT on the client side, then every class loaded afterwards passes the transformer.
public final class Agent {
    private static final Pattern CONFIG = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"");
    private static final String[] SKIP = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/",
        "org/objectweb/", "standin/mixin/", "org/junit/", "org/apache/maven/", "org/slf4j/", "com/google/"};

    public static void premain(final String args, final Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        for (final String toml : new String[] {"META-INF/mods.toml", "META-INF/neoforge.mods.toml"}) {
            final Enumeration<URL> found = ClassLoader.getSystemClassLoader().getResources(toml);
            while (found.hasMoreElements()) {
                try (InputStream in = found.nextElement().openStream()) {
                    final Matcher m = CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find()) Mixins.addConfiguration(m.group(1));
                }
            }
        }
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        final Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        phase.setAccessible(true);
        phase.invoke(null, MixinEnvironment.Phase.INIT);
        phase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        final IMixinTransformer transformer = Service.factory.createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(final ClassLoader loader, final String name, final Class<?> redefined,
                    final ProtectionDomain domain, final byte[] bytes) {
                if (loader == null || name == null || redefined != null) return null;
                for (final String skip : SKIP) if (name.startsWith(skip)) return null;
                final String dotted = name.replace('/', '.');
                try {
                    return transformer.transformClassBytes(dotted, dotted, bytes);
                } catch (final Throwable t) {
                    // The JVM would drop the error and load the class without its mixins; a loader stops the game.
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                }
            }
        });
    }

    private Agent() {
    }
}
