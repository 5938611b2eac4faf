package cyou.rimuru.rimulib.mc1201.skill;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.mc1201.client.magic.SkillKeys;

import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The rules tuning and key labels rest on. */
class RulesTest {
    static final float NAN = Float.NaN, INF = Float.POSITIVE_INFINITY;

    @Test
    void powerClampsSnapsPlacesAndSteps() {
        Power linear = new Power(2, 10, 4, false, 0), factor = new Power(0.5f, 2, 1, true, 0), blocks = new Power(1, 16, 4, false, 2);
        assertEquals(2f, linear.clamp(-5));
        assertEquals(10f, linear.snap(12));
        assertEquals(6f, linear.at(0.5f));
        assertEquals(4.4f, linear.step(4, 1), 1e-5f);
        // A factor range puts 1 halfway between 0.5 and 2; a notch is a twentieth of the slider.
        assertEquals(1f, factor.at(0.5f), 1e-6f);
        assertEquals(factor.at(0.55f), factor.step(1, 1), 1e-5f);
        assertEquals(0.5f, factor.at(-1));
        // Block ranges keep whole notches of their block size.
        assertEquals(6f, blocks.snap(5.2f));
        assertEquals(4f, blocks.step(6, -1));
        assertEquals(16f, blocks.step(16, 1));
    }

    @Test
    void damageLaddersFollowNamespaceAndLimits() {
        Tuning.forceKill("m3r", false);
        float[] noErase = Tuning.steps("m3r");
        assertEquals(1000f, noErase[noErase.length - 1]);
        assertSame(Tuning.DAMAGE_STEPS, Tuning.steps("m3other"));

        Skill bolt = new TestSkill("bolt", 0);
        new SkillSet(new ResourceLocation("m3l", "wand"), List.of(bolt), true);
        Tuning.limit(bolt, new Tuning.Limits(NAN, 4, NAN, NAN, NAN, NAN, 3, 7, true));
        assertArrayEquals(new float[] {3, 4, 5, 6, 7, INF}, Tuning.steps(bolt));
        assertEquals(new Tuning(4, 3, 0.3f, 1), new Tuning(99, 1, 0.1f, 5).clampFor(bolt));
        assertEquals(4, Tuning.damageStep(bolt, 7.4f));
        // An infinite maximum erases once, and not at all where the limits forbid it.
        Tuning.limit(bolt, new Tuning.Limits(NAN, NAN, NAN, NAN, NAN, NAN, 500, INF, true));
        assertArrayEquals(new float[] {500, 1000, INF}, Tuning.steps(bolt));
        Tuning.limit(bolt, new Tuning.Limits(NAN, NAN, NAN, NAN, NAN, NAN, 500, INF, false));
        assertArrayEquals(new float[] {500, 1000}, Tuning.steps(bolt));
        Tuning.limit(bolt, Tuning.Limits.NONE);
        assertSame(Tuning.DAMAGE_STEPS, Tuning.steps(bolt));

        assertEquals(5, Tuning.damageStep(7));
        assertEquals(Tuning.DAMAGE_STEPS.length - 1, Tuning.damageStep(INF));
        assertEquals(0, Tuning.damageStep(0));
    }

    @Test
    void keyLabelsAreShort() {
        assertEquals("LC", label(GLFW.GLFW_KEY_LEFT_CONTROL));
        assertEquals("G", label(GLFW.GLFW_KEY_G));
        assertEquals("Spa", label(GLFW.GLFW_KEY_SPACE));
        assertEquals("", label(GLFW.GLFW_KEY_UNKNOWN));
        assertEquals("", SkillKeys.label(new TestSkill("unmapped", 0)));
    }

    static String label(int key) {
        return SkillKeys.label(new KeyMapping("key.m3.label." + key, InputConstants.Type.KEYSYM, key, "key.categories.m3"));
    }
}
