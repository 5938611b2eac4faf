package cyou.rimuru.rimulib.mc1201.client.magic;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import cyou.rimuru.rimulib.mc1201.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1201.client.ui.SaoUi;
import cyou.rimuru.rimulib.mc1201.client.ui.WhiteSpaceMirror;
import cyou.rimuru.rimulib.mc1201.skill.Power;
import cyou.rimuru.rimulib.mc1201.skill.Skill;
import cyou.rimuru.rimulib.mc1201.skill.Tuning;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.joml.Vector3f;

/**
 * Lays out, picks and draws White Space's plates. The layout is a plane of GUI pixels around the
 * view at open (x right, y up), one pixel being {@link #DEG} degrees of turn; each plate also sits
 * on the sphere {@link WhiteSpaceView} describes. What the player aims at is what lies at the
 * centre of the view.
 */
final class WhiteSpaceRenderer {
    /** Degrees of turn per layout pixel. */
    static final float DEG = 0.17f;
    static final float RADIUS = 2f;
    /** Height of one row group: a skill and its sliders. */
    static final int ROW = 24;
    /** Rows the list shows. */
    static final int ROOM = 5;
    /** Pieces the mirrored frame breaks into, per side. */
    static final int SHARDS = 4;
    static final int CARD_X = -190, SKILL_X = -60, SLIDER_X = 30, SWITCH_X = 190;

    /** The list's room in rows, for tests; NaN keeps {@link #ROOM}. */
    static float roomOverride = Float.NaN;

    /** A laid-out element: its id, centre (layout pixels and on the sphere) and size. */
    static final class Plate {
        final String id;
        final float x, y;
        final int w, h;
        final Vector3f centre;
        final String label;

        Plate(String id, float x, float y, int w, int h, String label) {
            this.id = id;
            this.x = x;
            this.y = y;
            this.w = w;
            this.h = h;
            this.label = label;
            this.centre = WhiteSpaceView.onSphere(x * DEG, -y * DEG, RADIUS);
        }

        boolean contains(float gx, float gy) {
            return Math.abs(gx - x) <= w / 2f && Math.abs(gy - y) <= h / 2f;
        }
    }

    /**
     * The plates as last laid out, in pick order: the info box first. Once input is released they
     * are drawn as they stood.
     */
    private static List<Plate> frame = List.of();

    private WhiteSpaceRenderer() {
    }

    /** Forgets the last open's frame, so a new open never draws it. */
    static void reset() {
        frame = List.of();
    }

    /** Lays the open frame out at the current scroll; sets {@link WhiteSpace#maxScroll}. */
    private static List<Plate> layout() {
        var plates = new ArrayList<Plate>();
        var info = WhiteSpace.info;
        if (info != null) {
            float x = info.x, y = info.y;
            if (info.skill != null && !(info.skill instanceof LockedSkill)) {
                plates.add(new Plate("info:setkey", x - 45, y - 30, 60, 14,
                        WhiteSpace.binding != null ? "Press a key" : "Set key " + SkillKeys.label(info.skill)));
                plates.add(info.warning
                        ? new Plate("info:confirm", x + 30, y - 30, 60, 14, "Confirm")
                        : new Plate("info:select", x + 30, y - 30, 60, 14, "Select"));
            }
            plates.add(new Plate("info:close", x + 75, y + 35, 14, 14, "x"));
            // A locked skill's box says why.
            var reason = info.skill == null ? null : ClientSkills.lockReason(info.skill);
            plates.add(new Plate("info", x, y, 170, 90, info.skill == null ? WhiteSpace.set(info.item).id.m_135815_()
                    : info.skill.title() + (reason == null ? "" : ": " + reason.getString())));
        }
        boolean cutscenes = CutsceneDirector.enabled();
        plates.add(new Plate("switch:cutscenes", SWITCH_X, 30, 70, 14, "Cutscenes " + onOff(cutscenes)));
        if (cutscenes) {
            plates.add(new Plate("switch:everyone", SWITCH_X, 10, 70, 14,
                    "Everyone " + onOff(CutsceneDirector.everyoneSet())));
        }
        plates.add(new Plate("switch:legacy", SWITCH_X, -10, 70, 14, "Legacy " + onOff(CutsceneDirector.legacy())));
        var credited = WhiteSpaceSource.credited();
        if (credited != null) {
            plates.add(new Plate("credit", SWITCH_X, -40, 70, 14,
                    credited.notice + (credited.handle == null ? "" : " " + credited.handle)));
        }
        int open = WhiteSpace.open;
        boolean listed = open >= 0 && open < WhiteSpace.ITEMS.size();
        String title = WhiteSpaceSource.titleNamespace(listed ? WhiteSpace.ITEMS.get(open) : null);
        if (title != null) {
            plates.add(new Plate("title", SKILL_X, 75, 110, 14, Component.m_237115_("gui." + title + ".void.title").getString()));
        }
        List<Skill> skills = listed ? WhiteSpace.set(open).skills : List.of();
        float room = room();
        WhiteSpace.maxScroll = Math.max(0, (skills.size() - room) * ROW);
        if (WhiteSpace.revealSelected && open >= 0) reveal(skills.indexOf(ClientSkills.selected(WhiteSpace.set(open))), room);
        for (int i = 0; i < skills.size(); i++) {
            float y = rowY(i, WhiteSpace.listScroll, room);
            if (Float.isNaN(y)) continue;
            var skill = skills.get(i);
            if (Tuning.power(skill) != null && skill.powerSliders()) {
                String id = skill.id();
                plates.add(new Plate("power:" + id, SLIDER_X, y + 5, 60, 8, "Power " + value(SkillTuning.power(skill))));
                plates.add(new Plate("damage:" + id, SLIDER_X, y - 5, 60, 8, "Damage " + value(SkillTuning.damage(skill))));
                plates.add(new Plate("speed:" + id, SLIDER_X + 70, y - 5, 60, 8, "Speed " + value(SkillTuning.speed(skill))));
                if (Tuning.width(skill) != null) {
                    plates.add(new Plate("width:" + id, SLIDER_X + 70, y + 5, 60, 8, "Width " + value(SkillTuning.width(skill))));
                }
            }
            String key = SkillKeys.label(skill);
            plates.add(new Plate("skill:" + skill.id(), SKILL_X, y, 110, 20,
                    skill.title() + (key.isEmpty() ? "" : " [" + key + "]")));
        }
        int items = WhiteSpace.ITEMS.size();
        for (int i = 0; i < items; i++) {
            plates.add(new Plate("item:" + WhiteSpace.set(i).id.m_135815_(), CARD_X, (items - 1) * 12 - i * 24, 70, 20,
                    WhiteSpace.set(i).id.m_135815_()));
        }
        frame = plates;
        return plates;
    }

    /** Where row {@code i} sits at a scroll, NaN when it is out of the list's room. */
    private static float rowY(int i, float scroll, float room) {
        float top = room * ROW / 2f;
        float y = top - ROW / 2f - i * ROW + scroll;
        return y > top - ROW / 2f + 0.01f || y < top - room * ROW + ROW / 2f - 0.01f ? Float.NaN : y;
    }

    private static float room() {
        return Float.isNaN(roomOverride) ? ROOM : roomOverride;
    }

    /** Scrolls the list, once after open, so the selected skill's row shows. */
    private static void reveal(int row, float room) {
        WhiteSpace.revealSelected = false;
        if (row < 0) return;
        float to = WhiteSpace.listScrollTo;
        if (row * ROW < to) to = row * ROW;
        if ((row + 1) * ROW > to + room * ROW) to = (row + 1 - room) * ROW;
        to = Math.max(0, Math.min(WhiteSpace.maxScroll, to));
        WhiteSpace.listScroll = WhiteSpace.listScrollO = WhiteSpace.listScrollTo = to;
    }

    /** The gaze in layout pixels. */
    private static float[] gaze(float partial) {
        float[] view = WhiteSpace.view(partial);
        return new float[] { view[0] / DEG, -view[1] / DEG };
    }

    /** The id of the element at the centre of the view, null for none. */
    static String pick(int width, int height, float partial) {
        float[] at = gaze(partial);
        for (var plate : layout()) if (plate.contains(at[0], at[1])) return plate.id;
        return null;
    }

    static Plate plate(String id) {
        for (var plate : layout()) if (plate.id.equals(id)) return plate;
        return null;
    }

    static Vector3f target(String id) {
        var plate = plate(id);
        return plate == null ? null : plate.centre;
    }

    /** The point {@code along} 0..1 on a slider's track. */
    static Vector3f sliderPoint(String id, float along) {
        var plate = plate(id);
        return plate == null ? null
                : WhiteSpaceView.onSphere((plate.x - plate.w / 2f + along * plate.w) * DEG, -plate.y * DEG, RADIUS);
    }

    /** Where the gaze lies along a slider's track, 0..1; NaN when the slider is not laid out. */
    static float sliderAt(String id, int width, int height, float partial) {
        var plate = plate(id);
        if (plate == null) return Float.NaN;
        float along = (gaze(partial)[0] - (plate.x - plate.w / 2f)) / plate.w;
        return Math.max(0, Math.min(1, along));
    }

    /** Where a slider's value sits along its track, 0..1. */
    static float sliderPosition(String id) {
        var skill = WhiteSpace.sliderSkill(id);
        if (skill == null || Tuning.power(skill) == null) return 0;
        if (id.startsWith("damage:")) {
            float[] steps = Tuning.steps(skill);
            return steps.length < 2 ? 0 : Tuning.damageStep(skill, SkillTuning.damage(skill)) / (float) (steps.length - 1);
        }
        if (id.startsWith("power:")) return along(Tuning.power(skill), SkillTuning.power(skill));
        if (id.startsWith("speed:")) return along(Tuning.speed(skill), SkillTuning.speed(skill));
        return Tuning.width(skill) == null ? 0 : along(Tuning.width(skill), SkillTuning.width(skill));
    }

    /** The place along a range whose value is {@code value}: {@link Power#at} searched backwards. */
    private static float along(Power range, float value) {
        float lo = 0, hi = 1;
        for (int i = 0; i < 24; i++) {
            float mid = (lo + hi) / 2;
            if (range.at(mid) < value) lo = mid;
            else hi = mid;
        }
        return (lo + hi) / 2;
    }

    /** The list scroll {@code groups} rows on from {@code from}, kept within the list. */
    static float scrollTo(float from, int groups) {
        layout();
        float to = (Math.round(from / ROW) + groups) * ROW;
        return Math.max(0, Math.min(WhiteSpace.maxScroll, to));
    }

    /** Rows a page turns at a scroll: those wholly shown there, at least one. */
    static int pageGroups(float scroll) {
        int rows = WhiteSpace.open < 0 ? 0 : WhiteSpace.set(WhiteSpace.open).skills.size();
        int shown = 0;
        for (int i = 0; i < rows; i++) if (!Float.isNaN(rowY(i, scroll, room()))) shown++;
        return Math.max(1, shown);
    }

    // --- drawing ----------------------------------------------------------

    static void render(GuiGraphics graphics, float partial) {
        var minecraft = Minecraft.m_91087_();
        int width = minecraft.m_91268_().m_85445_(), height = minecraft.m_91268_().m_85446_();
        if (WhiteSpace.capturesInput()) {
            WhiteSpace.hovered = pick(width, height, partial);
            if (WhiteSpace.dragging != null) WhiteSpace.drag(sliderAt(WhiteSpace.dragging, width, height, partial));
        }
        var plates = frame;
        float since = WhiteSpace.clock - WhiteSpace.stateAt + partial;
        float shown = switch (WhiteSpace.state) {
            case WARP_IN -> Math.min(1, since / WhiteSpace.WARP_IN_TICKS);
            case WARP_OUT -> Math.max(0, 1 - since / WhiteSpace.WARP_OUT_TICKS);
            case SHATTER -> Math.max(0, 1 - since / WhiteSpace.SHATTER_TICKS);
            default -> 1;
        };
        if (WhiteSpace.covered()) graphics.m_280509_(0, 0, width, height, argb(0.85f * shown, 0xF4F4F4));
        if (WhiteSpace.state == WhiteSpace.State.SHATTER) shards(graphics, width, height, since / WhiteSpace.SHATTER_TICKS);
        float[] at = gaze(partial);
        var font = minecraft.f_91062_;
        for (int i = plates.size() - 1; i >= 0; i--) {
            var plate = plates.get(i);
            float fall = WhiteSpace.state == WhiteSpace.State.SHATTER ? since * since * 0.6f : 0;
            int x = Math.round(width / 2f + plate.x - at[0] - plate.w / 2f + fall * WhiteSpace.impact * 40);
            int y = Math.round(height / 2f - plate.y + at[1] - plate.h / 2f + fall);
            graphics.m_280509_(x, y, x + plate.w, y + plate.h, argb(0.9f * shown, tint(plate.id, partial)));
            if (WhiteSpace.isSlider(plate.id)) {
                int knob = x + Math.round(sliderPosition(plate.id) * (plate.w - 2));
                graphics.m_280509_(knob, y, knob + 2, y + plate.h, argb(shown, 0x303030));
            }
            if (shown > 0.1f) {
                graphics.m_280488_(font, plate.label, x + 2, WhiteSpace.isSlider(plate.id) ? y - 9 : y + 2,
                        argb(shown, 0x202020));
            }
        }
    }

    /** The mirrored frame, through SaoUi's shader, in pieces that fall and fade over {@code t} 0..1. */
    private static void shards(GuiGraphics graphics, int width, int height, float t) {
        var shader = SaoUi.shader;
        int texture = WhiteSpaceMirror.texture();
        if (shader == null || texture < 0) return;
        RenderSystem.setShader(() -> shader);
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.enableBlend();
        var matrix = graphics.m_280168_().m_85850_().m_252922_();
        var tesselator = Tesselator.m_85913_();
        var buffer = tesselator.m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85819_);
        int color = argb(1 - t, 0xFFFFFF);
        float w = width / (float) SHARDS, h = height / (float) SHARDS, s = 1f / SHARDS;
        for (int i = 0; i < SHARDS; i++) {
            for (int j = 0; j < SHARDS; j++) {
                // Each piece falls at its own pace and drifts toward the side the hit came from.
                float x = i * w + WhiteSpace.impact * t * width * (0.2f + 0.1f * j);
                float y = j * h + t * t * height * (0.5f + 0.25f * ((i * 7 + j * 3) % 4));
                float u = i * s, v = 1 - j * s;
                buffer.m_252986_(matrix, x, y, 0).m_7421_(u, v).m_193479_(color).m_5752_();
                buffer.m_252986_(matrix, x, y + h, 0).m_7421_(u, v - s).m_193479_(color).m_5752_();
                buffer.m_252986_(matrix, x + w, y + h, 0).m_7421_(u + s, v - s).m_193479_(color).m_5752_();
                buffer.m_252986_(matrix, x + w, y, 0).m_7421_(u + s, v).m_193479_(color).m_5752_();
            }
        }
        tesselator.m_85914_();
        RenderSystem.disableBlend();
    }

    /** A plate's colour: gold for the open card and chosen skill, red while denied, lighter hovered. */
    private static int tint(String id, float partial) {
        if (id.equals(WhiteSpace.denied) && WhiteSpace.clock - WhiteSpace.deniedAt < 10) return 0xE05050;
        int open = WhiteSpace.open;
        if (open >= 0 && (id.equals("item:" + WhiteSpace.set(open).id.m_135815_())
                || id.equals("skill:" + ClientSkills.selected(WhiteSpace.set(open)).id()))) return 0xE8C860;
        if (id.startsWith("item:")) {
            int item = WhiteSpace.itemIndex(id.substring(5));
            if (item >= 0 && !WhiteSpace.carried[item]) return 0x909090;
        }
        int base = id.startsWith("info") ? 0xFFFFFF : 0xC8D0D8;
        return mix(base, 0xFFFFFF, WhiteSpace.spring(id, partial));
    }

    private static int mix(int from, int to, float t) {
        int r = (int) ((from >> 16 & 255) + ((to >> 16 & 255) - (from >> 16 & 255)) * t);
        int g = (int) ((from >> 8 & 255) + ((to >> 8 & 255) - (from >> 8 & 255)) * t);
        int b = (int) ((from & 255) + ((to & 255) - (from & 255)) * t);
        return r << 16 | g << 8 | b;
    }

    private static int argb(float alpha, int rgb) {
        return Math.round(Math.max(0, Math.min(1, alpha)) * 255) << 24 | rgb & 0xFFFFFF;
    }

    private static String onOff(boolean on) {
        return on ? "on" : "off";
    }

    private static String value(float value) {
        return value == Float.POSITIVE_INFINITY ? "erase" : String.format(Locale.ROOT, "%.2f", value);
    }
}
