// Stand-in for Minecraft 1.21.1's net.minecraft.client.Minecraft (with NeoForge's client events): the client.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft implements Executor {
    /**
     * Fixed false here; Minecraft's is true on macOS.
     */
    public static final boolean ON_OSX = false;
    private static Minecraft instance;
    public final Options options;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);
    public final LevelRenderer levelRenderer = new LevelRenderer();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    private final Window window = new Window(854, 480);
    private final RenderTarget mainRenderTarget = new TextureTarget(window.getScreenWidth(), window.getScreenHeight(), true, ON_OSX);
    private final SoundManager soundManager = new SoundManager();
    private final Thread gameThread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private boolean windowActive = true;

    /** Stand-in: the client of the game in {@code gameDirectory}, run by the thread that makes it. */
    public Minecraft(Path gameDirectory) {
        instance = this;
        options = new Options(this, gameDirectory);
    }

    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }
    public RenderTarget getMainRenderTarget() { return mainRenderTarget; }
    public SoundManager getSoundManager() { return soundManager; }
    public boolean isWindowActive() { return windowActive; }
    public void setWindowActive(boolean windowActive) { this.windowActive = windowActive; }
    public boolean isPaused() { return screen != null && screen.isPauseScreen(); }
    public boolean isSameThread() { return Thread.currentThread() == gameThread; }

    /** Runs the task now on the client thread, else on the next tick. */
    @Override
    public void execute(Runnable task) {
        if (isSameThread()) task.run();
        else synchronized (tasks) { tasks.add(task); }
    }

    public void setScreen(Screen guiScreen) {
        // A death screen here is never hardcore; Minecraft passes the level's hardcore flag.
        if (guiScreen == null && level == null) guiScreen = new TitleScreen();
        else if (guiScreen == null && player.isDeadOrDying()) guiScreen = new DeathScreen(null, false);
        Screen old = screen;
        // The event's replacement screen is not read here, unlike NeoForge, which opens it.
        if (guiScreen != null && NeoForge.EVENT_BUS.post(new ScreenEvent.Opening(guiScreen)).isCanceled()) return;
        if (old != null && guiScreen != old) old.removed();
        screen = guiScreen;
        // No mouse release or grab here, unlike Minecraft, which frees the cursor for a screen and
        // grabs it when none is open.
        if (guiScreen != null) {
            KeyMapping.releaseAll();
            guiScreen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    /** One client tick: queued tasks, the screen, the HUD, the player. */
    public void tick() {
        synchronized (tasks) {
            for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        }
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (screen != null) screen.tick();
        gui.tick(isPaused());
        if (player != null && !isPaused()) player.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Stand-in only: one frame, turning the player by the mouse, then drawing world, HUD and screen. */
    public void frame() {
        mouseHandler.turnPlayer();
        gameRenderer.render(DeltaTracker.ONE, true);
    }

    /** Leaves the world: the logging-out event, then the title screen. */
    public void disconnect() {
        if (player != null) NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        player = null;
        level = null;
        setScreen(null);
    }
}
