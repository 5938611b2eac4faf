package cyou.rimuru.rimulib.mc1211.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import cyou.rimuru.rimulib.mc1211.bulwark.BulwarkPayload;
import cyou.rimuru.rimulib.mc1211.client.bulwark.BulwarkView;
import cyou.rimuru.rimulib.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1211.client.magic.ClientSkills;
import cyou.rimuru.rimulib.mc1211.client.magic.SkillKeys;
import cyou.rimuru.rimulib.mc1211.client.magic.WhiteSpace;
import cyou.rimuru.rimulib.mc1211.client.net.RimuNetClient;
import cyou.rimuru.rimulib.mc1211.client.platform.ClientPlatformImpl;
import cyou.rimuru.rimulib.mc1211.client.render.EffectProblems;
import cyou.rimuru.rimulib.mc1211.client.render.GpuCheck;
import cyou.rimuru.rimulib.mc1211.client.render.GpuIncompatibleScreen;
import cyou.rimuru.rimulib.mc1211.client.render.ShaderWarmup;
import cyou.rimuru.rimulib.mc1211.client.render.ShaderWarmupScreen;
import cyou.rimuru.rimulib.mc1211.client.ui.SaoUi;
import cyou.rimuru.rimulib.mc1211.client.world.ClientShapes;
import cyou.rimuru.rimulib.mc1211.erase.ErasePayload;
import cyou.rimuru.rimulib.mc1211.erase.Erasure;
import cyou.rimuru.rimulib.mc1211.skill.SkillHolder;
import cyou.rimuru.rimulib.mc1211.skill.SkillSet;
import cyou.rimuru.rimulib.mc1211.world.WorldShapesPayload;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.renderer.ShaderInstance;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The client half, started once a client exists.
 */
public final class RimulibNeoClient {

    private RimulibNeoClient() {
    }

    public static void init(IEventBus modBus) {
        SaoUi.init();
        CutsceneDirector.load();
        // The library's skill key mappings go in during the key mapping event.
        modBus.addListener((RegisterKeyMappingsEvent event) -> {
            ClientPlatformImpl.INSTANCE
                .during(event, SkillKeys::register);
        });
        // White Space draws through its own shader.
        modBus.addListener((RegisterShadersEvent event) -> {
            // A load failure is rethrown unchecked, which stops loading instead of leaving
            // SaoUi.shader unset.
            try {
                event.registerShader(new ShaderInstance(
                        event.getResourceProvider(),
                        SaoUi.SHADER,
                        DefaultVertexFormat.POSITION_TEX_COLOR),
                        instance -> SaoUi.shader = instance);
            } catch (IOException e) {
                // A shader that cannot be loaded means the resources are broken.
                throw new IllegalStateException("White Space's shader did not load", e);
            }
        });
        ClientHooks.holdInput(WhiteSpace::capturesInput);
        // While White Space captures input it limits camera turning; otherwise
        // no limit applies.
        ClientHooks.limitTurn((dx, dy) ->
                WhiteSpace.capturesInput()
                        ? WhiteSpace.limitTurn(dx, dy) : null);
        // Hides the hand while White Space covers the view.
        ClientHooks.hideHand(WhiteSpace::covered);

        var neoBus = NeoForge.EVENT_BUS;
        neoBus.addListener((ScreenEvent.Init.Post event) -> {
            // The GPU check and the warmup offer happen only on the title screen, and only when
            // ShaderWarmup.any() holds.
            if (event.getScreen() instanceof TitleScreen title
                    && ShaderWarmup.any()) {
                var mc = Minecraft.getInstance();
                // An incompatible GPU gets a refusal instead of the warmup offer.
                if (!GpuCheck.result().compatible()) {
                    mc.setScreen(new GpuIncompatibleScreen(GpuCheck.result()));
                } else if (ShaderWarmup.offer()) {
                    mc.setScreen(new ShaderWarmupScreen(title));
                }
            }
        });
        // White Space does not survive logout.
        neoBus.addListener((ClientPlayerNetworkEvent.LoggingOut event) ->
                WhiteSpace.clear());
        // A ward does not survive the world behind it.
        neoBus.addListener((ClientPlayerNetworkEvent.LoggingOut event) ->
                BulwarkView.clear());
        // Shapes of one world are not carried into the next.
        neoBus.addListener((ClientPlayerNetworkEvent.LoggingOut event) ->
                ClientShapes.clear());
        neoBus.addListener((ClientTickEvent.Post event) -> {
            tick(Minecraft.getInstance());
        });

        RimuNetClient.receive(BulwarkPayload.TYPE, (payload, context) ->
                context.client().execute(() -> BulwarkView
                        .accept(payload.wards())));

        RimuNetClient.receive(WorldShapesPayload.TYPE, (payload, context) ->
                context.client().execute(() -> ClientShapes
                        .accept(payload.worlds())));

        RimuNetClient.receive(ErasePayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    var level = context.client().level;
                    // No world is loaded, for instance after leaving before the task ran. The
                    // whole payload is dropped.
                    if (level == null) {
                        return;
                    }
                    for (int id : payload.ids()) {
                        var entity = level.getEntity(id);
                        // Ids of entities this client never loaded are skipped.
                        if (entity != null) {
                            Erasure.letGo(entity);
                        }
                    }
                }));
    }

    // --------------------------------------------------------------------
    // Every client tick, paused or not.
    // --------------------------------------------------------------------

    private static void tick(Minecraft minecraft) {
        // These run every tick, even while paused, in this order. Only the cutscene director below
        // waits for the game to be unpaused.
        EffectProblems.tick(minecraft);
        BulwarkView.tick();
        CutsceneKeys.tick(minecraft);
        ClientSkills.tick();
        WhiteSpace.tick(minecraft);
        // Cutscenes advance only while the game is not paused.
        if (!minecraft.isPaused()) {
            CutsceneDirector.tick();
        }

        // The skill menu key only does something when it exists.
        if (SkillKeys.hasMenu()) {
            // The loop drains every queued click. Clicks made with no player or with a screen open
            // are thrown away, not saved for later.
            while (SkillKeys.menu
                    .consumeClick()) {
                if (minecraft.player != null && minecraft.screen == null) {
                    WhiteSpace.openMenu(
                            minecraft);
                }
            }
        }
        for (var set : SkillSet.all()) {
            // Hidden sets get no keys.
            if (set.hidden) {
                continue;
            }
            for (var skill : set.skills) {
                var key = SkillKeys
                        .of(skill);
                // A skill without a key mapping gets null and is skipped. Clicks that select
                // nothing are still consumed, so they cannot fire once the screen closes.
                while (key != null && key.consumeClick()) {
                    // A screen up means the key is typing, not casting.
                    if (minecraft.screen == null && SkillHolder.holds(minecraft.player, set)) {
                        ClientSkills
                                .select(skill);
                    }
                }
            }
        }
    }
}
