/*
 * Client-side setup, run once from the mod constructor with the mod event bus. On that bus it
 * registers the skill key mappings and the White Space shader. On the Forge bus it adds the GPU
 * and shader-warmup gate on the title screen, the HUD hooks, state clearing on logout and a client
 * tick loop. It also routes input and hand rendering through WhiteSpace. Three payload receivers
 * move their work onto the client thread before touching client state.
 */
package cyou.rimuru.rimulib.mc1201.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import cyou.rimuru.rimulib.mc1201.bulwark.BulwarkPayload;
import cyou.rimuru.rimulib.mc1201.client.bulwark.BulwarkView;
import cyou.rimuru.rimulib.mc1201.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1201.client.magic.ClientSkills;
import cyou.rimuru.rimulib.mc1201.client.magic.SkillKeys;
import cyou.rimuru.rimulib.mc1201.client.magic.WhiteSpace;
import cyou.rimuru.rimulib.mc1201.client.net.RimuNetClient;
import cyou.rimuru.rimulib.mc1201.client.platform.ClientPlatformImpl;
import cyou.rimuru.rimulib.mc1201.client.render.EffectProblems;
import cyou.rimuru.rimulib.mc1201.client.render.GpuCheck;
import cyou.rimuru.rimulib.mc1201.client.render.GpuIncompatibleScreen;
import cyou.rimuru.rimulib.mc1201.client.render.ShaderWarmup;
import cyou.rimuru.rimulib.mc1201.client.render.ShaderWarmupScreen;
import cyou.rimuru.rimulib.mc1201.client.ui.SaoUi;
import cyou.rimuru.rimulib.mc1201.client.world.ClientShapes;
import cyou.rimuru.rimulib.mc1201.erase.ErasePayload;
import cyou.rimuru.rimulib.mc1201.erase.Erasure;
import cyou.rimuru.rimulib.mc1201.skill.Skill;
import cyou.rimuru.rimulib.mc1201.skill.SkillHolder;
import cyou.rimuru.rimulib.mc1201.skill.SkillSet;
import cyou.rimuru.rimulib.mc1201.world.WorldShapesPayload;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterShadersEvent;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;

public final class RimulibForgeClient {
    private RimulibForgeClient() {}

    public static void init(IEventBus modBus) {
        SaoUi.init();
        CutsceneDirector.load();
        // ClientPlatformImpl.during runs SkillKeys::register with the registration event in scope.
        modBus.addListener((RegisterKeyMappingsEvent event) ->
            ClientPlatformImpl.INSTANCE.during(event, SkillKeys::register));
        modBus.addListener((RegisterShadersEvent event) -> {
            // The callback stores the loaded instance in SaoUi.shader. A resource failure is
            // rethrown unchecked, so loading stops instead of continuing with no shader.
            try {
                event.registerShader(
                    new ShaderInstance(event.getResourceProvider(),
                        SaoUi.SHADER, DefaultVertexFormat.f_85819_),
                    shader -> SaoUi.shader = shader);
            } catch (IOException e) {
                throw new IllegalStateException("White Space's shader did not load", e);
            }
        });
        ClientHooks.holdInput(WhiteSpace::capturesInput);
        // When White Space is not capturing input, the hook is given null rather than a limited
        // turn.
        ClientHooks.limitTurn((dx, dy) ->
            WhiteSpace.capturesInput() ? WhiteSpace.limitTurn(dx, dy) : null);
        ClientHooks.hideHand(WhiteSpace::covered);
        var forgeBus = MinecraftForge.EVENT_BUS;
        forgeBus.addListener((ScreenEvent.Opening event) -> {
            // Only the title screen is intercepted, and only when ShaderWarmup.any() is true. An
            // incompatible GPU screen takes precedence; otherwise the warmup screen replaces the
            // menu only if ShaderWarmup.offer() agrees, and is handed the menu.
            if (event.getScreen() instanceof TitleScreen menu && ShaderWarmup.any()) {
                if (!GpuCheck.result().compatible())
                    event.setNewScreen(new GpuIncompatibleScreen(GpuCheck.result()));
                else if (ShaderWarmup.offer())
                    event.setNewScreen(new ShaderWarmupScreen(menu));
            }
        });
        // HIGHEST before the HUD and LOWEST after it let White Space act before other Pre
        // listeners and draw after other Post listeners.
        forgeBus.addListener(EventPriority.HIGHEST, (RenderGuiEvent.Pre event) ->
            WhiteSpace.beforeHud());
        forgeBus.addListener(EventPriority.LOWEST, (RenderGuiEvent.Post event) ->
            WhiteSpace.render(event.getGuiGraphics(), event.getPartialTick()));
        // Logging out clears White Space, bulwark and shape state through three separate
        // listeners.
        forgeBus.addListener((ClientPlayerNetworkEvent.LoggingOut event) ->
            WhiteSpace.clear());
        forgeBus.addListener((ClientPlayerNetworkEvent.LoggingOut event) ->
            BulwarkView.clear());
        forgeBus.addListener((ClientPlayerNetworkEvent.LoggingOut event) ->
            ClientShapes.clear());
        forgeBus.addListener((TickEvent.ClientTickEvent event) -> {
            // Runs the tick once per client tick, at the END phase.
            if (event.phase == TickEvent.Phase.END)
                tick(Minecraft.m_91087_());
        });
        RimuNetClient.receive(BulwarkPayload.TYPE, (payload, context) ->
            context.client().execute(() -> BulwarkView.accept(payload.wards())));
        RimuNetClient.receive(WorldShapesPayload.TYPE, (payload, context) ->
            context.client().execute(() -> ClientShapes.accept(payload.worlds())));
        RimuNetClient.receive(ErasePayload.TYPE, (payload, context) ->
            context.client().execute(() -> {
                var level = context.client().f_91073_;
                // With no level in f_91073_ the ids cannot be resolved, so the payload is dropped.
                if (level == null)
                    return;
                for (int id : payload.ids()) {
                    var victim = level.m_6815_(id);
                    // Ids with no matching entity in the level are skipped.
                    if (victim != null)
                        Erasure.letGo(victim);
                }
            }));
    }

    private static void tick(Minecraft minecraft) {
        EffectProblems.tick(minecraft);
        BulwarkView.tick();
        CutsceneKeys.tick(minecraft);
        ClientSkills.tick();
        WhiteSpace.tick(minecraft);
        // The cutscene director only advances when m_91104_ returns false; the other systems above
        // tick every time.
        if (!minecraft.m_91104_())
            CutsceneDirector.tick();
        if (SkillKeys.hasMenu()) {
            // The loop drains every queued press. Presses that arrive while f_91074_ is null or
            // f_91080_ is set are consumed without opening the menu.
            while (SkillKeys.menu.m_90859_()) {
                if (minecraft.f_91074_ != null && minecraft.f_91080_ == null)
                    WhiteSpace.openMenu(minecraft);
            }
        }
        for (SkillSet set : SkillSet.all()) {
            // Skills in hidden sets get no key handling.
            if (set.hidden)
                continue;
            for (Skill skill : set.skills) {
                var key = SkillKeys.of(skill);
                // Skills with no mapping give a null key and are skipped. Every press is consumed,
                // but a skill is selected only with no screen in f_91080_ and while SkillHolder
                // says the holder holds its set.
                while (key != null && key.m_90859_()) {
                    if (minecraft.f_91080_ == null && SkillHolder.holds(minecraft.f_91074_, set))
                        ClientSkills.select(skill);
                }
            }
        }
    }
}
