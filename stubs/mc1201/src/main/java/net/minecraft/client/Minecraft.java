// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft (SRG names, with Forge's screen and tick events).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.pipeline.TextureTarget;
import com.mojang.blaze3d.platform.Window;

import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft implements Executor {
    /** ON_OSX. */
    public static final boolean f_91002_ = Util.m_137581_() == Util.OS.OSX;
    private static Minecraft instance;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Window window = new Window(854, 480);
    private final SoundManager soundManager = new SoundManager();
    private final RenderTarget mainRenderTarget = new TextureTarget(854, 480, true, f_91002_);
    /** gameDirectory. */
    public final Path f_91069_;
    /** options, font, gui, levelRenderer, gameRenderer, mouseHandler, keyboardHandler. */
    public final Options f_91066_;
    public final Font f_91062_ = new Font();
    public final Gui f_91065_;
    public final LevelRenderer f_91060_ = new LevelRenderer();
    public final GameRenderer f_91063_;
    public final MouseHandler f_91067_;
    public final KeyboardHandler f_91068_;
    /** player, level, screen. */
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public Screen f_91080_;
    private boolean windowActive = true;

    public Minecraft(Path gameDirectory) {
        instance = this;
        f_91069_ = gameDirectory;
        f_91066_ = new Options(this, gameDirectory);
        f_91065_ = new Gui(this);
        f_91063_ = new GameRenderer(this);
        f_91067_ = new MouseHandler(this);
        f_91068_ = new KeyboardHandler(this);
    }

    /** getInstance. */
    public static Minecraft m_91087_() {
        return instance;
    }

    /** On the client thread a task runs at once, from elsewhere it waits for the next tick. */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else tasks.add(task);
    }

    /** tell: queues a task for the next tick, as packets are. */
    public void m_6937_(Runnable task) {
        tasks.add(task);
    }

    /** getWindow, getSoundManager. */
    public Window m_91268_() {
        return window;
    }

    /** getMainRenderTarget, the size of the window. */
    public RenderTarget m_91385_() {
        mainRenderTarget.f_83915_ = window.m_85443_();
        mainRenderTarget.f_83916_ = window.m_85444_();
        return mainRenderTarget;
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    /** isWindowActive. */
    public boolean m_91302_() {
        return windowActive;
    }

    /** isPaused: a pause screen is open over the integrated server's world. */
    public boolean m_91104_() {
        return f_91073_ != null && f_91080_ != null && f_91080_.m_7043_();
    }

    /** pauseGame. */
    public void m_91358_(boolean pauseOnly) {
        if (f_91080_ == null) m_91152_(new PauseScreen(!pauseOnly));
    }

    /** setScreen, with Forge's ScreenEvent.Opening, whose listeners may cancel or replace the screen. */
    public void m_91152_(Screen screen) {
        if (screen == null && f_91073_ == null) screen = new TitleScreen();
        else if (screen == null && f_91074_ != null && f_91074_.m_21224_()) screen = new DeathScreen(null, false);
        Screen old = f_91080_;
        if (screen != null && screen != old) {
            var opening = new ScreenEvent.Opening(screen);
            if (MinecraftForge.EVENT_BUS.post(opening)) return;
            screen = opening.getNewScreen();
        }
        if (old != null && screen != old) old.m_7861_();
        f_91080_ = screen;
        if (screen != null) {
            KeyMapping.m_90847_();
            screen.m_6575_(this, window.m_85445_(), window.m_85446_());
        }
    }

    /** Stand-in only (handleLogin's part): the client joins a level as its player. */
    public void join(ClientLevel level, LocalPlayer player) {
        f_91073_ = level;
        f_91074_ = player;
        m_91152_(null);
    }

    /** clearLevel(nextScreen), with Forge's LoggingOut event. */
    public void m_91320_(Screen nextScreen) {
        if (f_91073_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91073_ = null;
        f_91074_ = null;
        m_91152_(nextScreen);
    }

    /** tick, between Forge's ClientTickEvent START and END. */
    public void m_91398_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        f_91065_.m_193832_(m_91104_());
        if (f_91080_ != null) f_91080_.m_86600_();
        if (f_91073_ != null && !m_91104_()) f_91073_.m_104804_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** runTick: queued tasks and packets, one tick, the mouse's turn, then one frame. */
    public void m_91383_(boolean renderLevel) {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        m_91398_();
        f_91067_.m_91523_();
        f_91063_.m_109093_(1.0F, System.nanoTime(), renderLevel);
    }
}
