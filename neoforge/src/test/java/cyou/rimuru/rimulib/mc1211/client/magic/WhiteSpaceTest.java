package cyou.rimuru.rimulib.mc1211.client.magic;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.BufferUploader;

import cyou.rimuru.rimulib.mc1211.RimuSounds;
import cyou.rimuru.rimulib.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1211.skill.Power;
import cyou.rimuru.rimulib.mc1211.skill.Skill;
import cyou.rimuru.rimulib.mc1211.skill.SkillHolder;
import cyou.rimuru.rimulib.mc1211.skill.SkillSet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

import standin.neoforge.Host;

/** White Space on the running client, driven by key and mouse events. */
class WhiteSpaceTest {
    interface Plain extends Skill {
        default String tier() { return "test"; }
        default String title() { return id().toUpperCase(); }
        default int color() { return 0xFFFFFF; }
        default int cooldown() { return 0; }
        default int duration() { return 0; }
        default int defaultKey() { return 0; }
    }

    record Spell(String id, Power power) implements Plain {}

    record Seal(String id) implements Plain, LockedSkill {}

    static final class Holder extends Item implements SkillHolder {
        final SkillSet set;
        Holder(SkillSet set) { super(new Item.Properties()); this.set = set; }
        public SkillSet skillSet() { return set; }
    }

    static final Skill BOLT = new Spell("bolt", new Power(1, 10, 5, false, 0)), WARD = new Spell("ward", null),
            SPARK = new Spell("spark", null), FLARE = new Spell("flare", null), PAGE = new Spell("page", null),
            SEAL = new Seal("seal");
    static final Holder STAFF = item("alpha", "staff", BOLT, WARD, SEAL), ROD = item("second", "rod", SPARK, FLARE), TOME = item("gamma", "tome", PAGE);
    static final List<ItemStack> OWN = new ArrayList<>();
    static boolean blocked;
    static Host host;
    static Minecraft mc;

    static Holder item(String namespace, String path, Skill... skills) {
        var id = ResourceLocation.fromNamespaceAndPath(namespace, path);
        return Registry.register(BuiltInRegistries.ITEM, id, new Holder(new SkillSet(id, List.of(skills), false)));
    }

    @BeforeAll
    static void start(@TempDir Path dir) {
        WhiteSpaceSource.of("second").order(5).credit("Made by G", "@gdemo").films(false).blocked(() -> blocked);
        WhiteSpaceSource.ownScreen(TOME.set, OWN::add);
        host = Host.start(dir.resolve("world"));
        mc = host.minecraft();
        host.player().getInventory().setItem(0, new ItemStack(STAFF));
        host.tick();
    }

    @AfterEach
    void close() {
        blocked = false;
        WhiteSpace.clear();
        host.tick();
    }

    static void open() {
        host.key(GLFW.GLFW_KEY_H, true);
        host.key(GLFW.GLFW_KEY_H, false);
        host.tick(11);
    }

    /** Turns the view onto {@code at} by moving the mouse, then draws a frame. */
    static void look(float[] at) {
        host.move((at[0] - mc.player.getYRot()) / 0.15, (at[1] - mc.player.getXRot()) / 0.15);
        mc.frame();
    }

    static void click(String id, int button) {
        look(WhiteSpace.aim(id));
        assertEquals(id, WhiteSpace.hovered());
        host.mouse(button, true);
        host.mouse(button, false);
    }

    static void press(int key) {
        host.key(key, true);
        host.key(key, false);
    }

    static boolean played(SoundEvent sound) {
        return mc.getSoundManager().played.stream().anyMatch(s -> s.getLocation().equals(sound.getLocation()));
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
        int hands = mc.gameRenderer.handFrames;
        host.tick();
        assertEquals(hands, mc.gameRenderer.handFrames, "no hand over the covered world");
        host.key(GLFW.GLFW_KEY_H, false);
        String drawn = String.join("|", mc.gameRenderer.lastFrame.drawn);
        for (String label : List.of("BOLT", "WARD", "staff", "rod", "tome", "Cutscenes")) assertTrue(drawn.contains(label), label);
    }

    @Test
    void clickSelectsACarriedSkillAndDeniesLockedOrUncarriedOnes() {
        open();
        click("skill:ward", 0);
        assertSame(WARD, ClientSkills.selected(STAFF.set));
        ClientSkills.applyLocks("alpha", new Component[] {Component.literal("Sealed"), null});
        click("skill:bolt", 0);
        assertSame(WARD, ClientSkills.selected(STAFF.set));
        assertSame(BOLT, WhiteSpace.info());
        ClientSkills.applyLocks("alpha", new Component[0]);
        press(GLFW.GLFW_KEY_ESCAPE);
        click("skill:seal", 0);
        assertSame(WARD, ClientSkills.selected(STAFF.set));
        assertSame(SEAL, WhiteSpace.info());
        assertNull(WhiteSpace.aim("info:setkey"), "a locked skill's box offers no set-key");
        assertNull(WhiteSpace.aim("info:select"));
        press(GLFW.GLFW_KEY_ESCAPE);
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
        mc.frame();
        String drawn = String.join("|", mc.gameRenderer.lastFrame.drawn);
        assertTrue(drawn.contains("Made by G @gdemo"), drawn);
        assertTrue(drawn.contains("The Second Void"), drawn);
    }

    @Test
    void slidersDragAndScrollAndTheTuningIsSavedOnClose() throws Exception {
        open();
        look(WhiteSpace.aimSlider("power:bolt", 0.5f));
        host.scroll(1);
        assertEquals(5.45f, SkillTuning.power(BOLT), 1e-3);
        host.mouse(0, true);
        assertEquals("power:bolt", WhiteSpace.dragging());
        look(WhiteSpace.aimSlider("power:bolt", -0.05f));
        assertEquals(1, SkillTuning.power(BOLT));
        host.mouse(0, false);
        assertNull(WhiteSpace.dragging());
        look(WhiteSpace.aimSlider("power:bolt", 0.5f));
        host.mouse(0, true);
        look(WhiteSpace.aimSlider("power:bolt", 1.05f));
        assertEquals(10, SkillTuning.power(BOLT));
        press(GLFW.GLFW_KEY_ESCAPE);
        host.mouse(0, false);
        assertTrue(Files.readString(FMLPaths.CONFIGDIR.get().resolve("alpha_skills.properties")).contains("staff.bolt.power=10.0"));
    }

    @Test
    void setKeyInTheInfoBoxRebindsTheSkill() {
        open();
        click("skill:bolt", 1);
        assertSame(BOLT, WhiteSpace.info());
        click("info:setkey", 0);
        assertSame(BOLT, WhiteSpace.binding());
        press(GLFW.GLFW_KEY_K);
        assertNull(WhiteSpace.binding());
        assertEquals("key.keyboard.k", SkillKeys.of(BOLT).saveString());
    }

    @Test
    void escapeClosesTheInfoBoxThenTheFrame() {
        open();
        click("skill:ward", 1);
        press(GLFW.GLFW_KEY_ESCAPE);
        assertNull(WhiteSpace.info());
        assertEquals("OPEN", WhiteSpace.state());
        press(GLFW.GLFW_KEY_ESCAPE);
        assertEquals("WARP_OUT", WhiteSpace.state());
        host.tick(8);
        assertEquals("CLOSED", WhiteSpace.state());
        assertNull(mc.screen);
    }

    @Test
    void aHitShattersTheFrame() {
        open();
        var player = host.player();
        player.hurt(player.level().damageSources().source(DamageTypes.MAGIC, null), 2);
        int drawn = BufferUploader.drawn;
        host.tick();
        assertEquals("SHATTER", WhiteSpace.state());
        assertTrue(played(RimuSounds.WS_SHATTER));
        assertTrue(BufferUploader.drawn > drawn, "the mirrored frame falls in pieces through SaoUi's shader");
        host.tick(14);
        assertEquals("CLOSED", WhiteSpace.state());
    }

    @Test
    void aSourcesOrderFilmsBlockAndOwnScreenTakeEffect() {
        open();
        assertEquals(List.of(ROD, STAFF, TOME), WhiteSpace.ITEMS);
        boolean cutscenes = CutsceneDirector.enabled();
        click("switch:cutscenes", 0);
        assertNotEquals(cutscenes, CutsceneDirector.enabled());
        click("item:rod", 0);
        click("switch:cutscenes", 0);
        assertNotEquals(cutscenes, CutsceneDirector.enabled());
        blocked = true;
        host.tick();
        assertEquals("SHATTER", WhiteSpace.state());
        host.tick(15);
        open();
        assertEquals("CLOSED", WhiteSpace.state());
        blocked = false;
        host.player().getInventory().setItem(0, new ItemStack(TOME));
        host.tick();
        open();
        assertEquals("CLOSED", WhiteSpace.state());
        assertEquals(TOME, OWN.get(0).getItem());
        host.player().getInventory().setItem(0, new ItemStack(STAFF));
    }

    @Test
    void turningStopsAtTheFramesEdgeAndMovementIsHeld() {
        open();
        float yaw0 = mc.player.getYRot();
        look(new float[] {yaw0, 0});
        host.move(2000, 0);
        mc.frame();
        assertEquals(55, mc.player.getYRot() - yaw0, 0.01);
        host.key(GLFW.GLFW_KEY_W, true);
        host.tick();
        assertEquals(0, mc.player.input.forwardImpulse);
        press(GLFW.GLFW_KEY_ESCAPE);
        host.tick(9);
        assertEquals(1, mc.player.input.forwardImpulse);
        host.key(GLFW.GLFW_KEY_W, false);
    }
}
