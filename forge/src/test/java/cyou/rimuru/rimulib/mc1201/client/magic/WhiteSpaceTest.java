/*
 * Drives the White Space menu on one running client: key presses, mouse moves, clicks and scrolls
 * go in, and the menu's state, hovered target, selections, sounds and drawn text are read back.
 * Three items, each holding a SkillSet, are registered under the alpha, second and gamma
 * namespaces, and the player holds the staff. The source for second gets an order, a credit, films
 * off and a block check. The tome's set gets its own screen, which collects the stacks it is
 * opened with. Every test shares the client, so each one ends by clearing White Space and ticking.
 */
package cyou.rimuru.rimulib.mc1201.client.magic;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.Tesselator;

import cyou.rimuru.rimulib.mc1201.RimuSounds;
import cyou.rimuru.rimulib.mc1201.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1201.client.ui.SaoUi;
import cyou.rimuru.rimulib.mc1201.skill.Power;
import cyou.rimuru.rimulib.mc1201.skill.Skill;
import cyou.rimuru.rimulib.mc1201.skill.SkillHolder;
import cyou.rimuru.rimulib.mc1201.skill.SkillSet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.FMLPaths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import standin.forge.Host;

/** White Space on the running client, driven by key and mouse events. */
class WhiteSpaceTest {
    /**
     * Gives fixed values for the Skill members the tests do not vary. The title is the upper-cased
     * id, which is how labels such as BOLT show up in the drawn frame.
     */
    interface Plain extends Skill {
        default String tier() { return "test"; }
        default String title() { return id().toUpperCase(); }
        default int color() { return 0xFFFFFF; }
        default int cooldown() { return 0; }
        default int duration() { return 0; }
        default int defaultKey() { return 0; }
    }

    record Spell(String id, Power power) implements Plain {}

    /**
     * As a LockedSkill, Seal cannot be selected: clicking it only opens its info box, which offers
     * no set-key or select.
     */
    record Seal(String id) implements Plain, LockedSkill {}

    /**
     * An item whose skill set the menu reads through SkillHolder.
     */
    static final class Staff extends Item implements SkillHolder {
        final SkillSet set;
        Staff(SkillSet set) { super(new Item.Properties()); this.set = set; }
        public SkillSet skillSet() { return set; }
    }

    /**
     * Only BOLT has a Power, and its slider clamps to 1 and 10 when dragged past either end.
     */
    static final Skill BOLT = new Spell("bolt", new Power(1, 10, 5, false, 0)), WARD = new Spell("ward", null),
            SPARK = new Spell("spark", null), FLARE = new Spell("flare", null), PAGE = new Spell("page", null),
            SEAL = new Seal("seal");
    /**
     * ROD sits in the second namespace, so the source configured in start applies to its card.
     */
    static final Staff STAFF = item("alpha", "staff", BOLT, WARD, SEAL), ROD = item("second", "rod", SPARK, FLARE), TOME = item("gamma", "tome", PAGE);
    /**
     * Stacks handed to the tome's own screen.
     */
    static final List<ItemStack> OWN = new ArrayList<>();
    /**
     * Read by the second source's block check. When it is true, an open frame shatters and opening
     * is refused.
     */
    static boolean blocked;
    static Host host;
    static Minecraft mc;

    static Staff item(String namespace, String path, Skill... skills) {
        var id = new ResourceLocation(namespace, path);
        // Registers the new Staff under id and returns it. Its SkillSet carries the same id.
        return Registry.m_122965_(BuiltInRegistries.f_257033_, id, new Staff(new SkillSet(id, List.of(skills), false)));
    }

    @BeforeAll
    static void start(@TempDir Path dir) {
        // Order 5 puts ROD's card first. The credit strings are drawn on that card, and
        // films(false) keeps its cutscene switch from toggling.
        WhiteSpaceSource.of("second").order(5).credit("Made by G", "@gdemo").films(false).blocked(() -> blocked);
        // Holding an item whose set is TOME's makes the menu key open this screen, handed the
        // stack, instead of the frame.
        WhiteSpaceSource.ownScreen(TOME.set, OWN::add);
        host = Host.start(dir.resolve("world"));
        mc = host.minecraft();
        // Puts a staff stack in inventory slot 0, then ticks so the client holds it.
        host.player().m_150109_().m_6836_(0, new ItemStack(STAFF));
        host.tick();
    }

    @AfterEach
    void close() {
        blocked = false;
        // Ticking after clear lets the next test start from a closed menu.
        WhiteSpace.clear();
        host.tick();
    }

    static void open() {
        // After a press, one tick gives WARP_IN and ten more give OPEN, so 11 ticks leave the
        // frame open.
        host.press(GLFW.GLFW_KEY_H);
        host.tick(11);
    }

    /** Turns the view onto {@code at} by moving the mouse, then draws a frame. */
    static void look(float[] at) {
        // The needed turn is divided by 0.15 degrees per mouse unit. For example, a target 30
        // degrees to the right needs a move of 200.
        host.mouseMove((at[0] - mc.f_91074_.m_146908_()) / 0.15, (at[1] - mc.f_91074_.m_146909_()) / 0.15);
        frame();
    }

    /** The mouse's turn and a frame, as the client's tick ends. */
    static void frame() {
        mc.f_91067_.m_91523_();
        mc.f_91063_.m_109093_(1, 0, true);
    }

    static void click(String id, int button) {
        // The target must be hovered before the click, so a missed aim fails here rather than as a
        // wrong selection.
        look(WhiteSpace.aim(id));
        assertEquals(id, WhiteSpace.hovered());
        host.click(button);
    }

    static boolean played(SoundEvent sound) {
        // True if the sound has played at any time since the client started, not just in this
        // test.
        return mc.m_91106_().played.stream().anyMatch(s -> s.m_7904_().equals(sound.m_11660_()));
    }

    @Test
    void menuKeyOpensTheFrameWhichWarpsIn() {
        host.key(GLFW.GLFW_KEY_H, true);
        host.tick();
        assertEquals("WARP_IN", WhiteSpace.state());
        assertTrue(played(RimuSounds.WS_WARP_IN));
        host.tick(10);
        assertEquals("OPEN", WhiteSpace.state());
        assertSame(STAFF.set, WhiteSpace.openSet());
        // Once the frame is open, no more hand frames may be drawn.
        int hands = mc.f_91063_.handFrames;
        host.tick();
        assertEquals(hands, mc.f_91063_.handFrames, "no hand over the covered world");
        host.key(GLFW.GLFW_KEY_H, false);
        // The last frame's drawn text holds the open set's skill titles, all three item paths and
        // the cutscene switch.
        String drawn = String.join("|", mc.f_91063_.lastFrame.drawn);
        for (String label : List.of("BOLT", "WARD", "staff", "rod", "tome", "Cutscenes")) assertTrue(drawn.contains(label), label);
    }

    @Test
    void clickSelectsACarriedSkillAndDeniesLockedOrUncarriedOnes() {
        open();
        click("skill:ward", 0);
        assertSame(WARD, ClientSkills.selected(STAFF.set));
        // Locks alpha's first skill, BOLT, with a reason. The null entry leaves WARD unlocked.
        ClientSkills.applyLocks("alpha", new Component[] {Component.m_237113_("Sealed"), null});
        click("skill:bolt", 0);
        assertSame(WARD, ClientSkills.selected(STAFF.set));
        // A refused click still opens the skill's info box.
        assertSame(BOLT, WhiteSpace.info());
        // An empty array lifts every lock.
        ClientSkills.applyLocks("alpha", new Component[0]);
        // Escape closes the info box before the next click.
        host.press(GLFW.GLFW_KEY_ESCAPE);
        click("skill:seal", 0);
        assertSame(WARD, ClientSkills.selected(STAFF.set));
        assertSame(SEAL, WhiteSpace.info());
        assertNull(WhiteSpace.aim("info:setkey"), "a locked skill's box offers no set-key");
        assertNull(WhiteSpace.aim("info:select"));
        host.press(GLFW.GLFW_KEY_ESCAPE);
        // ROD's set opens, but the player carries only the staff, so clicking flare is denied and
        // SPARK stays selected.
        click("item:rod", 0);
        assertSame(ROD.set, WhiteSpace.openSet());
        click("skill:flare", 0);
        assertSame(SPARK, ClientSkills.selected(ROD.set));
        assertTrue(played(RimuSounds.WS_DENY));
    }

    @Test
    void theCreditedSourcesCreditAndTheOpenCardsVoidTitleAreDrawn() {
        open();
        click("item:rod", 0);
        frame();
        String drawn = String.join("|", mc.f_91063_.lastFrame.drawn);
        assertTrue(drawn.contains("Made by G @gdemo"), drawn);
        assertTrue(drawn.contains("The Second Void"), drawn);
    }

    @Test
    void slidersDragAndScrollAndTheTuningIsSavedOnClose() throws Exception {
        open();
        look(WhiteSpace.aimSlider("power:bolt", 0.5f));
        // Scrolling over a hovered slider changes the value without any drag.
        host.scroll(1);
        assertEquals(5.45f, SkillTuning.power(BOLT), 1e-3);
        // Pressing on the slider starts a drag, and aiming past the low end clamps the power to 1.
        host.button(0, true);
        assertEquals("power:bolt", WhiteSpace.dragging());
        look(WhiteSpace.aimSlider("power:bolt", -0.05f));
        assertEquals(1, SkillTuning.power(BOLT));
        host.button(0, false);
        assertNull(WhiteSpace.dragging());
        look(WhiteSpace.aimSlider("power:bolt", 0.5f));
        host.button(0, true);
        // Dragging past the high end clamps the power to 10.
        look(WhiteSpace.aimSlider("power:bolt", 1.05f));
        assertEquals(10, SkillTuning.power(BOLT));
        // Escape closes the menu while the button is still down. The tuning is then saved under
        // item path, skill id and power.
        host.press(GLFW.GLFW_KEY_ESCAPE);
        host.button(0, false);
        assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("alpha_skills.properties")).contains("staff.bolt.power=10.0"));
    }

    @Test
    void setKeyInTheInfoBoxRebindsTheSkill() {
        open();
        // A right-click opens the info box without selecting the skill.
        click("skill:bolt", 1);
        assertSame(BOLT, WhiteSpace.info());
        // Set-key waits for the next key. K becomes the binding and ends the wait.
        click("info:setkey", 0);
        assertSame(BOLT, WhiteSpace.binding());
        host.press(GLFW.GLFW_KEY_K);
        assertNull(WhiteSpace.binding());
        assertEquals("key.keyboard.k", SkillKeys.of(BOLT).m_90865_());
    }

    @Test
    void escapeClosesTheInfoBoxThenTheFrame() {
        open();
        click("skill:ward", 1);
        // The first Escape closes only the info box. The second starts WARP_OUT, which ends within
        // 8 ticks and leaves no screen open.
        host.press(GLFW.GLFW_KEY_ESCAPE);
        assertNull(WhiteSpace.info());
        assertEquals("OPEN", WhiteSpace.state());
        host.press(GLFW.GLFW_KEY_ESCAPE);
        assertEquals("WARP_OUT", WhiteSpace.state());
        host.tick(8);
        assertEquals("CLOSED", WhiteSpace.state());
        assertNull(mc.f_91080_);
    }

    @Test
    void aHitShattersTheFrame() {
        open();
        // Any damage taken while the frame is open shatters it on the next tick.
        host.player().m_6469_(new DamageSource(Holder.m_205709_(new DamageType("magic"))), 2);
        host.tick();
        assertEquals("SHATTER", WhiteSpace.state());
        assertTrue(played(RimuSounds.WS_SHATTER));
        var tesselator = Tesselator.m_85913_();
        assertSame(SaoUi.shader, tesselator.lastShader, "the mirrored frame falls in pieces through SaoUi's shader");
        assertTrue(tesselator.lastVertices > 0);
        // After 14 more ticks the shatter has ended.
        host.tick(14);
        assertEquals("CLOSED", WhiteSpace.state());
    }

    @Test
    void aSourcesOrderFilmsBlockAndOwnScreenTakeEffect() {
        open();
        // The second source's order puts ROD ahead of STAFF and TOME.
        assertEquals(List.of(ROD, STAFF, TOME), WhiteSpace.ITEMS);
        boolean cutscenes = CutsceneDirector.enabled();
        // The switch toggles on the staff's card. On ROD's card, whose source has films off, the
        // second click changes nothing.
        click("switch:cutscenes", 0);
        assertNotEquals(cutscenes, CutsceneDirector.enabled());
        click("item:rod", 0);
        click("switch:cutscenes", 0);
        assertNotEquals(cutscenes, CutsceneDirector.enabled());
        // With blocked set, the open frame shatters, and pressing the menu key afterwards leaves
        // it CLOSED.
        blocked = true;
        host.tick();
        assertEquals("SHATTER", WhiteSpace.state());
        host.tick(15);
        open();
        assertEquals("CLOSED", WhiteSpace.state());
        blocked = false;
        // With the tome held, the menu key opens the tome's own screen, which gets the held stack,
        // instead of the frame.
        host.player().m_150109_().m_6836_(0, new ItemStack(TOME));
        host.tick();
        open();
        assertEquals("CLOSED", WhiteSpace.state());
        assertEquals(TOME, OWN.get(0).m_41720_());
        // Puts the staff back for the tests that follow.
        host.player().m_150109_().m_6836_(0, new ItemStack(STAFF));
    }

    @Test
    void turningStopsAtTheFramesEdgeAndMovementIsHeld() {
        open();
        float yaw0 = mc.f_91074_.m_146908_();
        // Faces the opening yaw, then moves the mouse far right. The turn stops 55 degrees from
        // where the frame opened.
        look(new float[] {yaw0, 0});
        host.mouseMove(2000, 0);
        frame();
        assertEquals(55, mc.f_91074_.m_146908_() - yaw0, 0.01);
        // While the frame is open, holding W gives no movement input. Once Escape has closed the
        // frame and 9 ticks have passed, W moves the player again.
        host.key(GLFW.GLFW_KEY_W, true);
        host.tick();
        assertEquals(0, mc.f_91074_.f_108618_.f_108567_);
        host.press(GLFW.GLFW_KEY_ESCAPE);
        host.tick(9);
        assertEquals(1, mc.f_91074_.f_108618_.f_108567_);
        host.key(GLFW.GLFW_KEY_W, false);
    }
}
