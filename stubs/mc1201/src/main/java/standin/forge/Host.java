// Stand-in host: loads the mod through its @Mod class, fires Forge's setup events, runs an integrated server and one client.
package standin.forge;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class Host {
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    /** One game per JVM, as in a real client: the mod loads once, worlds come and go. */
    private static Minecraft minecraft;
    private final MinecraftServer server;
    private final ServerPlayer player;

    static {
        // The event bus logs through log4j's API; its simple logger is the logging the stand-in has for it.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    @SuppressWarnings("unchecked")
    private Host(MinecraftServer server, boolean withModChannels) {
        this.server = server;
        var listener = new ClientPacketListener(minecraft);
        player = server.join("Player", withModChannels ? NetworkRegistry.ids() : Set.of(),
                packet -> minecraft.m_6937_(() -> ((Packet<ClientGamePacketListener>) packet).m_5797_(listener)));
        var level = new ClientLevel(listener, player.m_9236_().m_46472_(), server.m_206579_());
        var local = new LocalPlayer(minecraft, level, listener, player.m_36316_(), player.m_20183_());
        local.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
        level.m_104627_(player.m_19879_(), local);
        minecraft.join(level, local);
    }

    /** Starts a server on the world folder and connects the client with the mod's channels. */
    public static Host start(Path worldDir) {
        return start(worldDir, true);
    }

    /** withModChannels false connects like a client without the mod. */
    public static synchronized Host start(Path worldDir, boolean withModChannels) {
        if (minecraft == null) boot();
        return new Host(MinecraftServer.standin(worldDir), withModChannels);
    }

    /** The game's start (in the game folder -Dstandin.gamedir, else a fresh one): the mod, its mod-bus setup events, the title screen. */
    private static void boot() {
        try {
            Path gameDir = Path.of(System.getProperty("standin.gamedir", Files.createTempDirectory("standin-game").toString()));
            FMLPaths.gameDir = gameDir;
            minecraft = new Minecraft(gameDir);
            var modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (URL url : Collections.list(Host.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                try (InputStream in = url.openStream()) {
                    Matcher m = MOD_ID.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    while (m.find()) construct(URI.create(url.toString()), m.group(1));
                }
            }
            for (var key : List.of(Registries.f_256747_, Registries.f_256913_, Registries.f_256840_)) modBus.post(new RegisterEvent(key));
            modBus.post(new RegisterKeyMappingsEvent(minecraft.f_91066_));
            minecraft.f_91066_.m_92140_();
            modBus.post(new RegisterShadersEvent(ResourceProvider.classpath()));
            minecraft.m_91152_(new TitleScreen());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Constructs the class beside the mods.toml whose @Mod names the mod. */
    private static void construct(URI toml, String modId) throws IOException {
        boolean inJar = toml.getScheme().equals("jar");
        try (FileSystem jar = inJar ? FileSystems.newFileSystem(toml, Map.of()) : null) {
            Path root = inJar ? jar.getPath("/") : Path.of(toml).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    if (!new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).contains(MOD)) continue;
                    String name = root.relativize(file).toString().replace(".class", "").replace('/', '.');
                    Class<?> type = Class.forName(name, false, Host.class.getClassLoader());
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null && mod.value().equals(modId)) {
                        type.getConstructor().newInstance();
                        return;
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mod " + modId + " failed to construct", e);
        }
        throw new IllegalStateException("No @Mod(\"" + modId + "\") class beside " + toml);
    }

    /** One server tick (none while a pause screen is open), the player's health, hurt time and items sent over, one client tick and frame. */
    public void tick() {
        if (!minecraft.m_91104_()) server.tick();
        var local = minecraft.f_91074_;
        if (local != null) {
            local.m_21153_(player.m_21223_());
            if (player.f_20916_ > local.f_20916_) local.f_20916_ = player.f_20916_;
            var inventory = player.m_150109_();
            for (int i = 0; i < inventory.m_6643_(); i++) local.m_150109_().m_6836_(i, inventory.m_8020_(i));
            local.m_150109_().f_35977_ = inventory.f_35977_;
            local.m_21008_(InteractionHand.OFF_HAND, player.m_21206_());
        }
        minecraft.m_91383_(true);
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** The client leaves (Forge's LoggingOut, back to the title screen) and the server stops. */
    public void stop() {
        minecraft.m_91320_(new TitleScreen());
        server.stop();
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerPlayer player() {
        return player;
    }

    public Minecraft minecraft() {
        return minecraft;
    }

    /** A key goes down or up, as GLFW reports it (scancode 0). */
    public void key(int key, boolean down) {
        InputConstants.held(key, down);
        minecraft.f_91068_.m_90893_(1L, key, 0, down ? 1 : 0, 0);
    }

    public void press(int key) {
        key(key, true);
        key(key, false);
    }

    /** A mouse button goes down or up. */
    public void button(int button, boolean down) {
        minecraft.f_91067_.m_91530_(1L, button, down ? 1 : 0, 0);
    }

    public void click(int button) {
        button(button, true);
        button(button, false);
    }

    /** The cursor moves by dx, dy screen pixels; with no screen open the next frame turns the player by it. */
    public void mouseMove(double dx, double dy) {
        var mouse = minecraft.f_91067_;
        mouse.m_91561_(1L, mouse.m_91589_() + dx, mouse.m_91594_() + dy);
    }

    public void scroll(double amount) {
        minecraft.f_91067_.m_91526_(1L, 0, amount);
    }

    public static void main(String[] args) throws IOException {
        Host host = start(Files.createTempDirectory("standin-world"));
        host.tick(100);
        org.slf4j.LoggerFactory.getLogger("Host").info("Ran 100 server and client ticks; screen: {}", minecraft.f_91080_);
        host.stop();
    }
}
