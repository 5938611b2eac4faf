// Stand-in host: loads the mod through its @Mod class as NeoForge would, then runs an integrated server and one client.
package standin.neoforge;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Host {
    private static final Logger LOG = LoggerFactory.getLogger("Host");
    private static Minecraft minecraft;
    private final MinecraftServer server;
    private ServerPlayer player;
    /** Packets sent to players connected without the mod's channels, oldest first. */
    public final List<Packet<?>> vanillaReceived = new ArrayList<>();

    static {
        // The event bus logs through log4j's API; its simple logger is the logging the stand-in has for it.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
    }

    private Host(MinecraftServer server) { this.server = server; }

    /** Loads the mod (once a run, the game folder beside the world), starts a server on the world and joins it. */
    public static synchronized Host start(Path worldDir) {
        try {
            if (minecraft == null) load(worldDir.toAbsolutePath().getParent());
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("The mod did not load", e);
        }
        Host host = new Host(MinecraftServer.standin(worldDir));
        LOG.info("Server started on {}", worldDir);
        host.player = host.connect(true);
        LOG.info("{} joined", host.player.getScoreboardName());
        return host;
    }

    private static void load(Path gameDir) throws ReflectiveOperationException, IOException {
        FMLPaths.loadAbsolutePaths(gameDir);
        minecraft = new Minecraft(gameDir);
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        modClass().getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new RegisterEvent(Registries.BLOCK, BuiltInRegistries.BLOCK));
        modBus.post(new RegisterEvent(Registries.ITEM, BuiltInRegistries.ITEM));
        modBus.post(new RegisterEvent(Registries.SOUND_EVENT, BuiltInRegistries.SOUND_EVENT));
        modBus.post(new RegisterEvent(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterKeyMappingsEvent(minecraft.options));
        minecraft.options.load();
        modBus.post(new RegisterShadersEvent(Host::resource));
        minecraft.setScreen(new TitleScreen());
    }

    /** Opens {@code assets/<namespace>/<path>} from the class path, as the resource manager would. */
    private static InputStream resource(ResourceLocation location) throws IOException {
        String name = "assets/" + location.getNamespace() + "/" + location.getPath();
        InputStream in = ClassLoader.getSystemClassLoader().getResourceAsStream(name);
        if (in == null) throw new FileNotFoundException(name);
        return in;
    }

    /** The class annotated {@code @Mod(<modId>)} in the folder or jar holding a neoforge.mods.toml. */
    private static Class<?> modClass() throws IOException, ClassNotFoundException {
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            String toml;
            try (InputStream in = url.openStream()) {
                toml = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
            String where = url.toString(), found;
            if (!id.find()) continue;
            if (where.startsWith("jar:")) {
                try (var jar = FileSystems.newFileSystem(Path.of(URI.create(where.substring(4, where.indexOf("!/")))))) {
                    found = scan(jar.getPath("/"), id.group(1));
                }
            } else {
                found = scan(Path.of(URI.create(where)).getParent().getParent(), id.group(1));
            }
            if (found != null) {
                LOG.info("Loading mod {} from {}", id.group(1), found);
                return Class.forName(found);
            }
        }
        throw new ClassNotFoundException("No @Mod class beside a META-INF/neoforge.mods.toml");
    }

    /** Reads class files without loading them, looking for {@code @Mod(modId)}. */
    private static String scan(Path root, String modId) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file));
                String[] hit = new String[1];
                reader.accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        return !descriptor.equals("Lnet/neoforged/fml/common/Mod;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String name, Object value) {
                                if (modId.equals(value)) hit[0] = reader.getClassName().replace('/', '.');
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
                if (hit[0] != null) return hit[0];
            }
        }
        return null;
    }

    /**
     * Connects a player. With the mod's channels it is the client's own player (the first connection);
     * without them it stands for a client without the mod, whose packets land in {@link #vanillaReceived}.
     */
    public ServerPlayer connect(boolean withModChannels) {
        var joining = new ServerPlayer(server, server.overworld(), withModChannels ? "Player" : "Vanilla" + server.getPlayerList().getPlayers().size());
        if (withModChannels) {
            joining.connection.channels.addAll(NetworkRegistry.ids());
            join(joining);
        } else {
            joining.connection.toClient = vanillaReceived::add;
        }
        server.getPlayerList().placeNewPlayer(joining);
        return joining;
    }

    /** The client enters this player's level, as the login and respawn packets make it. */
    @SuppressWarnings("unchecked")
    private void join(ServerPlayer serverPlayer) {
        var from = serverPlayer.level();
        ClientLevel level = minecraft.level != null && minecraft.level.dimension() == from.dimension() ? minecraft.level
                : new ClientLevel(minecraft, from.dimension(), from.registryAccess(), Holder.direct(from.dimensionType()));
        var listener = new ClientPacketListener(minecraft, level);
        var local = new LocalPlayer(minecraft, level, listener, serverPlayer.getUUID(), serverPlayer.getScoreboardName());
        local.setId(serverPlayer.getId());
        local.moveTo(serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(), serverPlayer.getYRot(), serverPlayer.getXRot());
        level.addEntity(local);
        minecraft.level = level;
        minecraft.player = local;
        sync(serverPlayer);
        serverPlayer.connection.toClient = packet -> minecraft.execute(() -> ((Packet<ClientGamePacketListener>) packet).handle(listener));
        minecraft.setScreen(null);
    }

    /** What the server's packets tell the client of its own player: health, a hurt, the inventory. */
    private void sync(ServerPlayer from) {
        LocalPlayer local = minecraft.player;
        if (from.getHealth() < local.getHealth()) local.hurtTime = 10;
        local.setHealth(from.getHealth());
        for (int i = 0; i < from.getInventory().getContainerSize(); i++) local.getInventory().setItem(i, from.getInventory().getItem(i));
        local.getInventory().selected = from.getInventory().selected;
    }

    /** A server tick, what it tells the client (a respawn or another dimension, the player), a client tick and a frame. */
    public void tick() {
        server.tickServer(() -> false);
        ServerPlayer now = server.getPlayerList().getPlayer(player.getUUID());
        if (now != null) {
            if (now != player || now.level().dimension() != minecraft.level.dimension()) join(now);
            else sync(now);
            player = now;
        }
        minecraft.tick();
        minecraft.frame();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) tick();
    }

    /** The client leaves, then the server stops and saves. */
    public void stop() {
        minecraft.disconnect();
        server.stopServer();
        LOG.info("Server stopped");
    }

    public MinecraftServer server() { return server; }
    public ServerPlayer player() { return player; }
    public Minecraft minecraft() { return minecraft; }

    // Input as GLFW hands it to the client.
    /** GLFW records the key as held before it calls back. */
    public void key(int key, boolean down) {
        InputConstants.held(key, down);
        minecraft.keyboardHandler.keyPress(1L, key, 0, down ? 1 : 0, 0);
    }
    public void mouse(int button, boolean down) { minecraft.mouseHandler.onPress(1L, button, down ? 1 : 0, 0); }
    /** Moves the pointer by this many pixels; with no screen open, the next frame turns the player by it. */
    public void move(double dx, double dy) { minecraft.mouseHandler.onMove(1L, minecraft.mouseHandler.xpos() + dx, minecraft.mouseHandler.ypos() + dy); }
    public void scroll(double amount) { minecraft.mouseHandler.onScroll(1L, 0, amount); }

    /** Starts in a fresh world folder, runs 100 ticks, stops. */
    public static void main(String[] args) throws IOException {
        Host host = start(Files.createTempDirectory("rimulib-neoforge").resolve("world"));
        host.tick(100);
        LOG.info("Ran {} server ticks", host.server.getTickCount());
        host.stop();
    }
}
