package cyou.rimuru.rimulib.mc1201.client.magic;

import com.mojang.blaze3d.platform.InputConstants;

import cyou.rimuru.rimulib.mc1201.RimuSounds;
import cyou.rimuru.rimulib.mc1201.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1201.client.ui.WhiteSpaceMirror;
import cyou.rimuru.rimulib.mc1201.skill.Skill;
import cyou.rimuru.rimulib.mc1201.skill.SkillHolder;
import cyou.rimuru.rimulib.mc1201.skill.SkillSet;
import cyou.rimuru.rimulib.mc1201.skill.Tuning;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3f;
import org.lwjgl.glfw.GLFW;

/**
 * White Space — the held-item card HUD.
 *
 * <p>States: {@code CLOSED → WARP_IN → OPEN → WARP_OUT → CLOSED}, plus
 * {@code SHATTER}: a hit breaks the frame. Input-capture is true in
 * WARP_IN/OPEN only; covering the world is true through OPEN and the first
 * ticks of WARP_OUT.
 */
public final class WhiteSpace {
    static final int WARP_IN_TICKS = 10;
    static final int WARP_OUT_TICKS = 8;
    static final int SHATTER_TICKS = 14;
    /** Tick the content of the first open staggers in from. */
    static final int FIRST_OPEN = 13;
    static final int INFO_OPEN_TICKS = 8;
    static final int INFO_CLOSE_TICKS = 5;

    enum State { CLOSED, WARP_IN, OPEN, WARP_OUT, SHATTER }

    static final List<Item> ITEMS = new ArrayList<>();
    /** Item whose own screen opens once the frame has closed; EMPTY for none. */
    private static ItemStack pending = ItemStack.f_41583_;
    /** Cached skillSet per slot, parallel to ITEMS. */
    static final List<SkillSet> SETS = new ArrayList<>();
    /** Cached stack per slot, parallel to ITEMS. */
    static final List<ItemStack> STACKS = new ArrayList<>();
    static boolean[] carried = new boolean[0];

    static State state = State.CLOSED;
    static int clock;
    /** clock value at the start of the current state */
    static int stateAt;
    /** camera at open — the bound everything adds to */
    static float yaw0, pitch0;
    /** view deltas frozen at close */
    static float frozenYaw, frozenPitch;
    /** open item index (-1 none) */
    static int open = -1;
    /** per slot: whether the item's source films */
    static final List<Boolean> FILMS = new ArrayList<>();
    /** clock at which the open card turns gold */
    static float goldAt;
    /** content staggers in from here (FIRST_OPEN on first open) */
    static float contentAt;
    /** previous item index, for the swap */
    static int prev = -1;
    static float prevAt;

    static Info info;
    static Info closing;
    /** skill awaiting its new key */
    static Skill binding;
    /** current hover target id, e.g. "item:&lt;set path&gt;" or "skill:&lt;id&gt;" */
    static String hovered;
    /** previous tick's hover target, for the hover sound */
    private static String lastHovered;
    private static int hoverSoundAt = -10;
    /** hover-spring per target id */
    static final Map<String, float[]> SPRINGS = new HashMap<>();
    static String pressed;
    static int pressedAt = -100;
    static String chosen;
    static int chosenAt = -100;
    static String denied;
    static int deniedAt = -100;
    static String dragging;

    /** Cutscene switch knob, previous and current. */
    private static final float[] SWITCH_KNOB = new float[2];
    /** Everyone switch knob. */
    private static final float[] EVERYONE_KNOB = new float[2];
    private static final float[] LEGACY_KNOB = new float[2];
    /** 0→1 reveal of the everyone panel, following cutscenes being on. */
    private static final float[] EVERYONE_OPEN = new float[2];

    private static double scrollTurn;
    private static String scrolled;
    /** Clock of the last slider value change. */
    static int movedAt = -100;
    private static int tickSoundAt = -10;

    /** List scroll — float, eased toward {@link #listScrollTo} every tick so
     *  stacked clicks glide instead of teleporting. */
    static float listScroll, listScrollO, listScrollTo;
    /** Furthest the list scrolls. */
    static float maxScroll;
    /** Reveal the selected card in the list; set on open. */
    static boolean revealSelected;
    private static double listTurn;
    private static int listScrolledAt = -100;
    private static ClientLevel level;
    private static LocalPlayer player;
    private static float lastHealth;
    private static int lastHurt;
    private static boolean hideGuiWas;
    /** Shatter direction, from the side the hit came from. */
    static float impact;

    /** Look limits around the view at open. */
    private static final float YAW_LIMIT = 55f, PITCH_LIMIT = 45f;

    /** Info box state: what, and the geometry the reveal travels from/to. */
    static final class Info {
        final Skill skill;
        final int item;
        /** Id of the plate the box opened from. */
        final String source;
        final Vector3f from;
        /** Source plate size. */
        final int fromW, fromH;
        /** Where the box sits, from the view at open. */
        final float x, y;
        final int openedAt;
        /**
         * -1 while shown, and set to the clock when the box starts closing.
         */
        int closedAt = -1;
        boolean warning;

        Info(Skill skill, int item, String source, Vector3f from, int fromW, int fromH,
             float x, float y, int openedAt) {
            this.skill = skill;
            this.item = item;
            this.source = source;
            this.from = from;
            this.fromW = fromW;
            this.fromH = fromH;
            this.x = x;
            this.y = y;
            this.openedAt = openedAt;
        }
    }

    private WhiteSpace() {
    }

    public static boolean capturesInput() {
        return state == State.WARP_IN || state == State.OPEN;
    }

    public static boolean active() {
        return state != State.CLOSED;
    }

    /** Whether the white space covers the world. */
    public static boolean covered() {
        // World cover lasts only through the first 3 ticks of WARP_OUT. For example, WARP_OUT
        // starting at clock 20 covers on ticks 20–22, uncovers at 23 and finishes at 28.
        return state == State.OPEN || (state == State.WARP_OUT && clock - stateAt < 3);
    }

    /** The hotkey: the held own-UI item gets its screen, else the frame. */
    public static void openMenu(Minecraft minecraft) {
        var player = minecraft.f_91074_;
        if (player == null) return;
        for (var hand : new ItemStack[] {
                player.m_21205_(), player.m_21206_() }) {
            if (!(hand.m_41720_() instanceof SkillHolder holder)) continue;
            // Handler-owned screens take precedence over the frame.
            var own = WhiteSpaceSource.ownScreen(holder.skillSet());
            // The first hand holding a SkillHolder decides; the offhand is only tried when the
            // main hand holds none.
            if (own != null) {
                own.accept(hand);
                return;
            }
            break;
        }
        open(minecraft);
    }

    /** Open the frame (called on the hotkey). */
    public static void open(Minecraft minecraft) {
        var player = minecraft.f_91074_;
        if (player == null || state != State.CLOSED) return;
        if (player.m_21224_()) return;
        // Cutscenes and blocked sources keep the frame shut.
        if (CutsceneDirector.holding() || WhiteSpaceSource.anyBlocked()) return;
        // No visible items means no frame. This also builds ITEMS before updateCarried and
        // firstOpen use it.
        if (items().isEmpty()) return;
        updateCarried(player);
        state = State.WARP_IN;
        // clock restarts at 0 on every open. That puts goldAt and contentAt (FIRST_OPEN, 13) three
        // ticks after WARP_IN ends at 10, and the open sound fires on clock 13.
        stateAt = clock = 0;
        hoverSoundAt = tickSoundAt = -10;
        yaw0 = player.m_146908_();
        pitch0 = player.m_146909_();
        level = minecraft.f_91073_;
        WhiteSpace.player = player;
        lastHealth = player.m_21223_();
        lastHurt = player.f_20916_;
        open = firstOpen(player);
        contentAt = goldAt = FIRST_OPEN;
        prev = -1;
        info = closing = null;
        binding = null;
        hovered = lastHovered = null;
        SPRINGS.clear();
        pressed = chosen = denied = dragging = null;
        SWITCH_KNOB[0] = SWITCH_KNOB[1] = CutsceneDirector.enabled() ? 1f : 0f;
        EVERYONE_KNOB[0] = EVERYONE_KNOB[1] = CutsceneDirector.everyoneSet() ? 1f : 0f;
        LEGACY_KNOB[0] = LEGACY_KNOB[1] = CutsceneDirector.legacy() ? 1f : 0f;
        // The panel stands for as long as cutscenes are on.
        EVERYONE_OPEN[0] = EVERYONE_OPEN[1] =
                CutsceneDirector.enabled() ? 1f : 0f;
        listScrollTo = listScrollO = listScroll = 0f;
        listScrolledAt = -100;
        listTurn = 0;
        revealSelected = true;
        WhiteSpaceRenderer.reset();
        // Modal: the world gets no input — swallow held binds; the GUI stays shown.
        KeyMapping.m_90847_();
        // The player's hide-GUI setting is saved before being forced off. finish() restores it,
        // and clear() restores it only when the frame was active.
        hideGuiWas = minecraft.f_91066_.f_92062_;
        minecraft.f_91066_.f_92062_ = false;
        play(RimuSounds.WS_WARP_IN, 1.0F, 0.65F);
    }

    /** Close the frame (call on the hotkey again, or ESC). */
    static void leave() {
        // Only WARP_IN and OPEN can leave, so a second ESC or hotkey during warp-out or shatter
        // does nothing.
        if (!capturesInput()) return;
        // freezeView must run before restoreRotation: it reads the turn relative to yaw0, and once
        // the rotation is reset to yaw0 that delta would read as zero.
        freezeView();
        state = State.WARP_OUT;
        stateAt = clock;
        binding = null;
        dragging = null;
        SkillTuning.flush();
        restoreRotation();
        play(RimuSounds.WS_WARP_OUT, 1.0F, 0.6F);
    }

    /** Break the frame: a hit (or death) shatters whatever is open. */
    private static void shatter(LocalPlayer player) {
        // As in leave(), the view is frozen before restoreRotation resets the camera. Otherwise
        // the falling shards would snap to the view at open.
        freezeView();
        state = State.SHATTER;
        stateAt = clock;
        binding = null;
        dragging = null;
        SkillTuning.flush();
        // Fall toward the side the hit came from.
        float relative = player.m_264297_();
        // impact ranges from -0.5 to 0.5. For example, an angle of 90 gives -0.5 and 30 gives
        // -0.25, while 0 or 180 gives 0.
        impact = Mth.m_14036_(-(float) Math.sin(Math.toRadians(relative)), -1f, 1f) * 0.5f;
        restoreRotation();
        play(RimuSounds.WS_SHATTER, 1.0F, 0.85F);
    }

    /** Total reset — disconnect/chunk discard without a warp-out. */
    public static void clear() {
        boolean was = state != State.CLOSED;
        pending = ItemStack.f_41583_;
        state = State.CLOSED;
        info = closing = null;
        binding = null;
        dragging = null;
        SkillTuning.flush();
        level = null;
        player = null;
        // The GUI setting is restored only if the frame was up. Otherwise hideGuiWas could hold a
        // value from an earlier session.
        if (was) Minecraft.m_91087_().f_91066_.f_92062_ = hideGuiWas;
    }

    /** Back to the world: release the held binds, restore the GUI setting. */
    private static void finish(Minecraft minecraft) {
        state = State.CLOSED;
        // pending is read and cleared before any screen opens, so a staged item opens at most
        // once. The cast holds because pending is only taken from STACKS, whose items are all
        // SkillHolder.
        var waiting = pending;
        pending = ItemStack.f_41583_;
        dragging = null;
        SkillTuning.flush();
        info = closing = null;
        level = null;
        player = null;
        KeyMapping.m_90829_();
        minecraft.f_91066_.f_92062_ = hideGuiWas;
        // Hand the staged item to its own screen, unless another screen is
        // already up.
        if (!waiting.m_41619_() && minecraft.f_91080_ == null) {
            var own = WhiteSpaceSource.ownScreen(((SkillHolder) waiting.m_41720_()).skillSet());
            if (own != null) own.accept(waiting);
        }
    }

    private static void freezeView() {
        var mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        // Yaw is stored relative to yaw0 while pitch stays absolute, matching view().
        frozenYaw = Mth.m_14177_(mc.f_91074_.m_5675_(1f) - yaw0);
        frozenPitch = mc.f_91074_.m_5686_(1f);
    }

    /**
     * Undo the turn made inside the frame, including the previous-tick,
     * head and hand-sway values, so nothing eases back toward it.
     */
    private static void restoreRotation() {
        var player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        player.m_146922_(yaw0);
        player.m_146926_(pitch0);
        player.f_19859_ = yaw0;
        player.f_19860_ = pitch0;
        player.f_20885_ = yaw0;
        player.f_20886_ = yaw0;
        player.f_108585_ = yaw0;
        player.f_108587_ = yaw0;
        player.f_108586_ = pitch0;
        player.f_108588_ = pitch0;
    }

    public static void tick(Minecraft minecraft) {
        if (state == State.CLOSED) return;
        var player = minecraft.f_91074_;
        // A swapped player or level (respawn, dimension change) drops the
        // frame at once.
        if (player == null || player != WhiteSpace.player
                || minecraft.f_91073_ != level) {
            clear();
            return;
        }
        clock++;
        // Hover springs ease toward their target; untouched ones are dropped.
        for (var spring : SPRINGS.entrySet()) {
            var value = spring.getValue();
            // [0] is the previous tick and [1] the current one, and spring() interpolates between
            // them. Each tick closes half the gap: 0, 0.5, 0.75, 0.875.
            value[0] = value[1];
            float target = spring.getKey().equals(hovered)
                    && capturesInput() ? 1f : 0f;
            value[1] += (target - value[1]) * 0.5f;
        }
        if (hovered != null && capturesInput()) {
            // Added after the update loop, so a new spring starts at 0/0 and first moves on the
            // next tick.
            SPRINGS.computeIfAbsent(hovered, k -> new float[2]);
        }
        // Faded springs are only dropped once the frame stops capturing input; while captured they
        // all stay.
        SPRINGS.values().removeIf(v ->
                v[0] < 0.002f && v[1] < 0.002f && !capturesInput());

        SWITCH_KNOB[0] = SWITCH_KNOB[1];
        // The knobs close 60% of the gap per tick (0, 0.6, 0.84, 0.936). Both halves are set at
        // open, so a knob doesn't animate on open.
        SWITCH_KNOB[1] += ((CutsceneDirector.enabled() ? 1f : 0f)
                - SWITCH_KNOB[1]) * 0.6f;
        EVERYONE_KNOB[0] = EVERYONE_KNOB[1];
        EVERYONE_KNOB[1] += ((CutsceneDirector.everyoneSet() ? 1f : 0f)
                - EVERYONE_KNOB[1]) * 0.6f;
        LEGACY_KNOB[0] = LEGACY_KNOB[1];
        LEGACY_KNOB[1] += ((CutsceneDirector.legacy() ? 1f : 0f)
                - LEGACY_KNOB[1]) * 0.6f;
        EVERYONE_OPEN[0] = EVERYONE_OPEN[1];
        // The panel reveal is slower, at 45% per tick: 0, 0.45, 0.6975.
        EVERYONE_OPEN[1] += ((CutsceneDirector.enabled() ? 1f : 0f)
                - EVERYONE_OPEN[1]) * 0.45f;
        listScrollO = listScroll;
        // For example, easing from 0 toward 10 gives 4.5, 6.98, 8.34. Without the pin below it
        // would never land exactly on the target.
        listScroll += (listScrollTo - listScroll) * 0.45f;
        // Pin exactly once settled.
        if (Math.abs(listScrollTo - listScroll) < 0.05f) listScroll = listScrollTo;
        // Refreshed every tick, so picking up or dropping items changes which cards can act.
        updateCarried(player);
        // A drag does not outlive the window losing focus.
        if (dragging != null && !minecraft.m_91302_()) release(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        if (capturesInput()) {
            // Shatter, not shut: any hurt or death breaks the glass.
            // Healing through the frame passes.
            boolean broken = player.f_20916_ > lastHurt
                    || player.m_21223_() < lastHealth - 0.01f
                    || player.m_21224_();
            // A blocked source or the death screen breaks it too.
            if (broken || WhiteSpaceSource.anyBlocked()
                    || minecraft.f_91080_ instanceof DeathScreen) {
                // Shatter wins over the quiet leave when both hold, so a death screen always
                // breaks the glass.
                shatter(player);
            } else if (minecraft.f_91080_ != null) {
                // Any other screen closes the frame quietly.
                leave();
            }
        }
        // Recorded after the check, so the next tick compares against this tick's values.
        lastHealth = player.m_21223_();
        lastHurt = player.f_20916_;

        // The hover sound plays only on a change of target, at most once per 2 ticks, and never
        // for "info".
        if (hovered != null && !hovered.equals(lastHovered)
                && capturesInput() && clock - hoverSoundAt >= 2
                && !hovered.equals("info")) {
            play(RimuSounds.WS_HOVER, 1.0F, 0.25F);
            hoverSoundAt = clock;
        }
        lastHovered = hovered;
        // Open sound as the open card turns gold.
        if (open >= 0 && capturesInput() && clock == (int) Math.ceil(goldAt)) {
            play(RimuSounds.WS_OPEN, 1.0F, 0.45F);
        }
        // A closed box stays for INFO_CLOSE_TICKS (5) ticks so it can flip away, then is dropped.
        if (closing != null && clock - closing.closedAt >= INFO_CLOSE_TICKS) {
            closing = null;
        }
        // Opened at clock 0, the frame turns OPEN at clock 10. Warp-out then lasts 8 ticks and
        // shatter 14 before finish().
        if (state == State.WARP_IN && clock - stateAt >= WARP_IN_TICKS) {
            state = State.OPEN;
            stateAt = clock;
        } else if ((state == State.WARP_OUT && clock - stateAt >= WARP_OUT_TICKS)
                || (state == State.SHATTER && clock - stateAt >= SHATTER_TICKS)) {
            finish(minecraft);
        }
    }

    /** Key input while captured — binds, menu key, slider and list steps. */
    public static void key(int key, int scancode, int modifiers) {
        if (!capturesInput()) return;
        // The bind check comes before ESC and the menu key, so the menu key itself can become a
        // bind. ESC cancels and leaves the old key, and any key ends binding mode.
        if (binding != null) {
            if (key == GLFW.GLFW_KEY_DELETE || key == GLFW.GLFW_KEY_BACKSPACE) {
                SkillKeys.rebind(binding, InputConstants.f_84822_);
                play(RimuSounds.WS_BOUND, 0.8f, 0.45f);
            } else if (key != GLFW.GLFW_KEY_ESCAPE) {
                SkillKeys.rebind(binding, InputConstants.m_84827_(key, scancode));
                play(RimuSounds.WS_BOUND, 1.0F, 0.45F);
            }
            binding = null;
            return;
        }
        // The first ESC closes the info box and the second leaves the frame.
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            if (info != null) closeInfo();
            else leave();
            return;
        }
        if (SkillKeys.menu.m_90832_(key, scancode)) {
            leave();
            return;
        }
        // Accessibility path for a fine-pointer slider: arrows step it.
        if (isSlider(hovered) && info == null
                && (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_RIGHT)) {
            step(hovered, key == GLFW.GLFW_KEY_RIGHT ? 1 : -1);
            return;
        }
        // The key path into any overflowing list: arrows scroll a row group,
        // PgUp/PgDn a page — the same group stepping the wheel does.
        if (maxScroll > 0 && info == null
                && (key == GLFW.GLFW_KEY_UP || key == GLFW.GLFW_KEY_DOWN)) {
            turnList(key == GLFW.GLFW_KEY_DOWN ? 1 : -1);
            return;
        }
        if (maxScroll > 0 && info == null
                && (key == GLFW.GLFW_KEY_PAGE_UP || key == GLFW.GLFW_KEY_PAGE_DOWN)) {
            var groups = WhiteSpaceRenderer.pageGroups(listScrollTo);
            turnList(key == GLFW.GLFW_KEY_PAGE_DOWN ? groups : -groups);
            return;
        }
        if (open < 0) return;
        // Only the open set's skills are matched, and the first match wins.
        for (var skill : set(open).skills) {
            var binding = SkillKeys.of(skill);
            // A skill's own key selects it.
            if (binding != null && binding.m_90832_(key, scancode)) {
                choose(skill, "skill:" + skill.id());
                return;
            }
        }
    }

    /** Mouse input while captured — card opens, list selects, sliders drag. */
    public static void click(int button, int modifiers) {
        if (!capturesInput()) return;
        // macOS convention: ctrl-click is the right-click.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT
                && Util.m_137581_() == Util.OS.OSX
                && (modifiers & GLFW.GLFW_MOD_CONTROL) != 0) {
            button = GLFW.GLFW_MOUSE_BUTTON_RIGHT;
        }
        if (binding != null) {
            // A mouse button is a valid bind — left, right and middle excepted.
            if (button > GLFW.GLFW_MOUSE_BUTTON_MIDDLE) {
                SkillKeys.rebind(binding,
                        InputConstants.Type.MOUSE.m_84895_(button));
                play(RimuSounds.WS_BOUND, 1.0F, 0.45F);
            }
            binding = null;
            return;
        }
        // The menu button closes the frame.
        if (SkillKeys.menu.m_90830_(button)) {
            leave();
            return;
        }
        var minecraft = Minecraft.m_91087_();
        String hit = WhiteSpaceRenderer.pick(
                minecraft.m_91268_().m_85445_(),
                minecraft.m_91268_().m_85446_(), 1f);
        // The click re-picks under the pointer and overwrites hovered, so it acts on what is under
        // the cursor now rather than last frame's hover.
        hovered = hit;
        pressed = hit;
        pressedAt = clock;
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) leftClick(hit);
        else if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) rightClick(hit);
    }

    private static void leftClick(String hit) {
        if (hit == null) {
            if (info != null) closeInfo();
            return;
        }
        // Cutscene switches only work on items that film.
        if (hit.startsWith("switch:") && !films(open)) {
            play(RimuSounds.WS_DENY, 1.0F, 0.35F);
            return;
        }
        if (hit.equals("switch:cutscenes")) {
            boolean on = !CutsceneDirector.enabled();
            CutsceneDirector.setEnabled(on);
            play(on ? RimuSounds.WS_BOUND : RimuSounds.WS_BIND, on ? 1.2F : 0.9F, 0.4F);
            return;
        }
        if (hit.equals("switch:everyone")) {
            boolean on = !CutsceneDirector.everyoneSet();
            CutsceneDirector.setEveryone(on);
            play(on ? RimuSounds.WS_BOUND : RimuSounds.WS_BIND, on ? 1.2F : 0.9F, 0.4F);
            return;
        }
        if (hit.equals("switch:legacy")) {
            boolean on = !CutsceneDirector.legacy();
            CutsceneDirector.setLegacy(on);
            play(on ? RimuSounds.WS_BOUND : RimuSounds.WS_BIND, on ? 1.2F : 0.9F, 0.4F);
            return;
        }
        if (isSlider(hit)) {
            dragging = hit;
            var mc = Minecraft.m_91087_();
            drag(WhiteSpaceRenderer.sliderAt(hit,
                    mc.m_91268_().m_85445_(),
                    mc.m_91268_().m_85446_(), 1f));
            play(RimuSounds.WS_BIND, 1.3F, 0.3F);
            return;
        }
        if (hit.startsWith("item:")) {
            int item = itemIndex(hit.substring(5));
            if (item < 0) return;
            // The open card only reacts again while a swap is still running.
            if (item != open || prev == item) {
                // Carried items with their own screen leave the frame for it.
                var own = WhiteSpaceSource.ownScreen(set(item));
                // An own-screen item only leaves the frame when it is carried. An uncarried one
                // just opens as a card.
                if (own != null && carried[item]) {
                    // Stage, then warp out: finish() opens the screen.
                    pending = STACKS.get(item);
                    leave();
                } else {
                    openItem(item);
                }
            }
        } else if (hit.startsWith("skill:")) {
            // Locked skills are checked before skillOf, so they are denied yet still get an info
            // box.
            var locked = LockedSkill.byId(hit.substring(6));
            if (locked != null) {
                denied = hit;
                deniedAt = clock;
                play(RimuSounds.WS_DENY, 1.0F, 0.35F);
                // A locked skill still opens its info.
                openInfo(locked, open, hit);
                return;
            }
            var skill = skillOf(hit.substring(6));
            if (skill != null) choose(skill, hit);
        } else if (hit.equals("info:setkey") && carriedInfo()) {
            binding = info.skill;
            play(RimuSounds.WS_BIND, 1.0F, 0.45F);
        } else if (hit.equals("info:select") && carriedInfo()) {
            choose(info.skill, hit);
        } else if (hit.equals("info:confirm") && carriedInfo() && info.warning) {
            commit(info.skill, hit);
            closeInfo();
        } else if (hit.equals("info:close")) {
            closeInfo();
        }
    }

    private static void rightClick(String hit) {
        if (hit == null) {
            if (info != null) closeInfo();
            return;
        }
        if (hit.startsWith("item:")) {
            int item = itemIndex(hit.substring(5));
            // An item box carries a null skill.
            if (item >= 0) openInfo(null, item, hit);
        } else if (hit.startsWith("skill:")) {
            var locked = LockedSkill.byId(hit.substring(6));
            var skill = locked != null ? locked : skillOf(hit.substring(6));
            if (skill != null) openInfo(skill, open, hit);
        }
    }

    public static void release(int button) {
        // Only releasing the left button ends a drag. The tuning is flushed there rather than on
        // each drag move.
        if (dragging != null && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            dragging = null;
            SkillTuning.flush();
            play(RimuSounds.WS_BOUND, 1.2F, 0.3F);
        }
    }

    public static void scroll(double amount) {
        // The list takes the wheel unless a slider is hovered, and keeps it
        // for a short while after it last moved.
        if (capturesInput() && dragging == null && info == null && maxScroll > 0
                && (!isSlider(hovered) || clock - listScrolledAt < 10)) {
            listTurn += amount;
            // Fractions accumulate, and (int) truncates toward zero. For example, three 0.4 events
            // give one notch with 0.2 left, and -1.2 gives -1 with -0.2 left.
            int notches = (int) listTurn;
            listTurn -= notches;
            // A positive wheel amount scrolls toward the top, hence the negation.
            if (notches != 0) turnList(-notches);
            return;
        }
        // The slider remainder is dropped when the target slider changes, so a fraction never
        // carries to another slider.
        if (!capturesInput() || dragging != null || info != null
                || !isSlider(hovered) || !hovered.equals(scrolled)) {
            scrollTurn = 0;
            scrolled = hovered;
        }
        if (!capturesInput() || dragging != null || info != null
                || !isSlider(hovered)) return;
        scrollTurn += amount;
        int notches = (int) scrollTurn;
        scrollTurn -= notches;
        // At most 5 steps per event; extra notches are discarded, not kept.
        for (int i = 0; i < Math.min(Math.abs(notches), 5); i++) {
            step(hovered, notches > 0 ? 1 : -1);
        }
    }

    /** Scroll the list by row groups. */
    private static void turnList(int groups) {
        listScrolledAt = clock;
        float to = WhiteSpaceRenderer.scrollTo(listScrollTo, groups);
        // A scroll that can't move plays no sound and leaves the target as is. Otherwise the tick
        // sound plays at most once per tick.
        if (to == listScrollTo) return;
        listScrollTo = to;
        if (clock - tickSoundAt >= 1) {
            play(RimuSounds.WS_HOVER, 1.0F, 0.18F);
            tickSoundAt = clock;
        }
    }

    /** Cutscene switch knob travel. */
    static float switchMotion(float partial) {
        return Mth.m_14179_(partial, SWITCH_KNOB[0], SWITCH_KNOB[1]);
    }

    /** Everyone knob travel. */
    static float everyoneMotion(float partial) {
        return Mth.m_14179_(partial, EVERYONE_KNOB[0], EVERYONE_KNOB[1]);
    }

    static float legacyMotion(float partial) {
        return Mth.m_14179_(partial, LEGACY_KNOB[0], LEGACY_KNOB[1]);
    }

    /** The panel's 0→1 open. */
    static float everyoneOpen(float partial) {
        return Mth.m_14179_(partial, EVERYONE_OPEN[0], EVERYONE_OPEN[1]);
    }

    static boolean isSlider(String id) {
        return id != null && (id.startsWith("power:")
                || id.startsWith("width:") || id.startsWith("damage:")
                || id.startsWith("speed:"));
    }

    static Skill sliderSkill(String id) {
        return skillOf(id.substring(id.indexOf(':') + 1));
    }

    /** Slide a track to {@code along} ∈ 0‥1 through {@link Tuning}. */
    static void drag(float along) {
        // A NaN position from sliderAt is ignored.
        if (dragging == null || Float.isNaN(along)) return;
        var skill = sliderSkill(dragging);
        // Without a power range the skill has no sliders at all.
        if (skill == null || Tuning.power(skill) == null) return;
        boolean moved = dragging.startsWith("power:")
                ? SkillTuning.setPower(skill, Tuning.power(skill).at(along))
                : dragging.startsWith("width:")
                ? Tuning.width(skill) != null
                        && SkillTuning.setWidth(skill, Tuning.width(skill).at(along))
                : dragging.startsWith("speed:")
                ? SkillTuning.setSpeed(skill, Tuning.speed(skill).at(along))
                : SkillTuning.setDamageStep(skill,
                        Math.round(along * (Tuning.steps(skill).length - 1)));
        if (moved) moved(along);
    }

    private static void step(String id, int dir) {
        var skill = sliderSkill(id);
        if (skill == null || Tuning.power(skill) == null) return;
        boolean moved;
        if (id.startsWith("power:")) {
            moved = SkillTuning.setPower(skill, Tuning.power(skill).step(
                    SkillTuning.power(skill), dir));
        } else if (id.startsWith("width:")) {
            moved = Tuning.width(skill) != null
                    && SkillTuning.setWidth(skill, Tuning.width(skill).step(
                            SkillTuning.width(skill), dir));
        } else if (id.startsWith("speed:")) {
            moved = SkillTuning.setSpeed(skill, Tuning.speed(skill).step(
                    SkillTuning.speed(skill), dir));
        } else {
            moved = SkillTuning.setDamageStep(skill,
                    Tuning.damageStep(skill, SkillTuning.damage(skill)) + dir);
        }
        if (moved) {
            moved(WhiteSpaceRenderer.sliderPosition(id));
            // Key and wheel steps have no release to flush on, so every successful step flushes
            // itself.
            SkillTuning.flush();
        }
    }

    /** A slider value changed — mark it and tick. */
    private static void moved(float along) {
        movedAt = clock;
        if (clock - tickSoundAt >= 1) {
            // Tick pitch follows the slider position from 0.8 to 1.6; for example, along 0.5 gives
            // 1.2.
            play(RimuSounds.WS_HOVER, 0.8f + 0.8f * Mth.m_14036_(along, 0f, 1f), 0.22f);
            tickSoundAt = clock;
        }
    }

    private static void openItem(int item) {
        float now = clock;
        prev = open;
        prevAt = now;
        open = item;
        // Content waits a few ticks when swapping from another card.
        goldAt = now;
        // When swapping from another card the content waits 3 ticks. All three scroll values are
        // zeroed, so the list snaps to the top instead of gliding.
        contentAt = prev >= 0 ? now + 3 : now;
        listScrollTo = listScrollO = listScroll = 0;
    }

    /** Select a skill if its item is carried and it isn't locked; skills with a warning ask first. */
    private static void choose(Skill skill, String source) {
        // Only items you carry can be acted on.
        int item = ITEMS.indexOf(itemOf(SkillSet.of(skill)));
        if (item < 0 || !carried[item]) {
            denied = source;
            deniedAt = clock;
            play(RimuSounds.WS_DENY, 1.0F, 0.5F);
            return;
        }
        if (ClientSkills.locked(skill)) {
            denied = source;
            deniedAt = clock;
            play(RimuSounds.WS_DENY, 1.0F, 0.35F);
            // A denied click with no box open shows the skill's info.
            if (info == null) openInfo(skill, item, source);
            return;
        }
        // The warning only asks when the skill isn't already selected; reselecting the current one
        // commits at once.
        if (skill.selectWarning() != null
                && ClientSkills.selected(SkillSet.of(skill)) != skill) {
            openInfo(skill, item, source);
            // openInfo just replaced info, so it is non-null here.
            info.warning = true;
            play(RimuSounds.WS_DENY, 1.0F, 0.35F);
            return;
        }
        commit(skill, source);
    }

    private static void commit(Skill skill, String source) {
        if (ClientSkills.locked(skill)) return;
        ClientSkills.select(skill);
        chosen = source;
        chosenAt = clock;
    }

    /** Open (or swap) the flat detail box for {@code skill}. */
    private static void openInfo(Skill skill, int item, String source) {
        var from = WhiteSpaceRenderer.plate(source);
        // With no matching plate, the reveal starts from a fixed point on the sphere as a 40×20
        // plate.
        var fromC = from != null ? new Vector3f(from.centre)
                : WhiteSpaceView.onSphere(0f, 0f, 1.88f);
        int fw = from != null ? from.w : 40;
        int fh = from != null ? from.h : 20;
        // The box sits where the view points now.
        var mc = Minecraft.m_91087_();
        float yaw = Mth.m_14177_(mc.f_91074_.m_5675_(1f) - yaw0);
        float pitch = mc.f_91074_.m_5686_(1f);
        // For example, a yaw delta of 20 gives 14 and then about 82.4. A delta of 40 clamps at 24,
        // about 141.2, and y is held within about ±58.8.
        float x = Mth.m_14036_(yaw * 0.7f, -24f, 24f) / 0.17f;
        float y = Mth.m_14036_(-pitch * 0.7f, -10f, 10f) / 0.17f;
        if (info != null) {
            // Swap: the old box must also flip away, or it floats forever.
            info.closedAt = clock;
            closing = info;
        }
        info = new Info(skill, item, source, fromC, fw, fh, x, y, clock);
        play(RimuSounds.WS_INFO_OPEN, 1.0F, 0.45F);
    }

    private static void closeInfo() {
        if (info == null) return;
        info.closedAt = clock;
        closing = info;
        info = null;
        // The set-key button lives in the box, so closing it also cancels a pending bind.
        binding = null;
        play(RimuSounds.WS_INFO_CLOSE, 1.0F, 0.4F);
    }

    /** Captures the screen for the shatter before the HUD draws. */
    public static void beforeHud() {
        if (state == State.SHATTER) {
            WhiteSpaceMirror.capture();
        }
    }

    public static void render(GuiGraphics graphics, float partial) {
        if (state == State.CLOSED) return;
        WhiteSpaceRenderer.render(graphics, partial);
    }

    // --- renderer queries -------------------------------------------------

    /** {yaw delta, pitch} to add to a card/skill azimuth — frozen once closed. */
    static float[] view(float partial) {
        var player = Minecraft.m_91087_().f_91074_;
        // Outside capture the values frozen by freezeView are returned, so cards stop following
        // the camera as it is reset.
        if (!capturesInput() || player == null) {
            return new float[] { frozenYaw, frozenPitch };
        }
        return new float[] {
                Mth.m_14177_(player.m_5675_(partial) - yaw0),
                player.m_5686_(partial) };
    }

    /** Clamp a smoothed mouse-look delta — the hemisphere has edges. */
    public static double[] limitTurn(double dyaw, double dpitch) {
        var player = Minecraft.m_91087_().f_91074_;
        if (player == null || !capturesInput()) return new double[] { dyaw, dpitch };
        float relYaw = Mth.m_14177_(player.m_146908_() - yaw0);
        float pitch = player.m_146909_();
        // Both deltas are scaled by 0.15 into angle space and divided back by 0.15 on return, so
        // the caller gets a mouse delta again.
        double newYaw = relYaw + dyaw * 0.15;
        double newPitch = pitch + dpitch * 0.15;
        // Elliptical edge.
        double d = Math.sqrt(newYaw * newYaw / (YAW_LIMIT * YAW_LIMIT)
                + newPitch * newPitch / (PITCH_LIMIT * PITCH_LIMIT));
        if (d > 1) {
            newYaw /= d;
            newPitch /= d;
        }
        return new double[] { (newYaw - relYaw) / 0.15, (newPitch - pitch) / 0.15 };
    }

    static float spring(String id, float partial) {
        var value = SPRINGS.get(id);
        return value == null ? 0f : Mth.m_14179_(partial, value[0], value[1]);
    }

    /** Items with a visible skill set, in list order. */
    static List<Item> items() {
        // An empty ITEMS means it hasn't been built yet. If no visible item exists, the registry
        // is scanned again on every call.
        if (ITEMS.isEmpty()) {
            var found = new ArrayList<Item>();
            for (var item : BuiltInRegistries.f_257033_) {
                if (item instanceof SkillHolder h && !h.skillSet().hidden) found.add(item);
            }
            // Source order first: each source's items, in registry order.
            for (var source : WhiteSpaceSource.all()) {
                for (var item : new ArrayList<>(found)) {
                    if (((SkillHolder) item).skillSet().namespace().equals(source.namespace)) {
                        add(item, source.films);
                    }
                }
            }
            // The rest follow in registry order.
            for (var item : found) if (!ITEMS.contains(item)) add(item, true);
            // carried is sized to ITEMS here, and updateCarried indexes into it by slot.
            carried = new boolean[ITEMS.size()];
        }
        return ITEMS;
    }

    private static void add(Item item, boolean films) {
        ITEMS.add(item);
        SETS.add(((SkillHolder) item).skillSet());
        FILMS.add(films);
        STACKS.add(new ItemStack(item));
    }

    /** Whether this slot's source films. */
    static boolean films(int slot) {
        // Bounds-checked so that -1 (no open card) reads as false.
        return slot >= 0 && slot < FILMS.size() && FILMS.get(slot);
    }

    /** Whether this slot's source uses legacy staging. */
    static boolean legacy(int slot) {
        if (!films(slot)) return false;
        var source = WhiteSpaceSource.forNamespace(set(slot).namespace());
        return source != null && source.legacy;
    }

    /** Whether this slot's source films everyone. */
    static boolean everyone(int slot) {
        if (!films(slot)) return false;
        var source = WhiteSpaceSource.forNamespace(set(slot).namespace());
        return source != null && source.everyone;
    }

    /** O(1): maintained parallel to ITEMS. */
    static SkillSet set(int slot) {
        return SETS.get(slot);
    }

    private static Item itemOf(SkillSet set) {
        int slot = SETS.indexOf(set);
        return slot < 0 ? null : ITEMS.get(slot);
    }

    static int itemIndex(String path) {
        for (int i = 0; i < ITEMS.size(); i++) {
            if (set(i).id.m_135815_().equals(path)) return i;
        }
        return -1;
    }

    /** True while the info box shows a skill that isn't locked. */
    private static boolean carriedInfo() {
        return info != null && info.skill != null
                && !(info.skill instanceof LockedSkill);
    }

    /** Looks up a skill id in the open set. */
    static Skill skillOf(String id) {
        if (open < 0) return null;
        for (var skill : set(open).skills) if (skill.id().equals(id)) return skill;
        return null;
    }

    private static void updateCarried(LocalPlayer player) {
        Arrays.fill(carried, false);
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            var stack = player.m_150109_().m_8020_(i);
            if (stack.m_41619_()) continue;
            int item = ITEMS.indexOf(stack.m_41720_());
            if (item >= 0) carried[item] = true;
        }
    }

    private static int firstOpen(LocalPlayer player) {
        // Prefer a held item, then any carried one, skipping items with
        // their own screen.
        for (var hand : new ItemStack[] { player.m_21205_(), player.m_21206_() }) {
            if (!hand.m_41619_() && ITEMS.contains(hand.m_41720_())
                    && WhiteSpaceSource.ownScreen(set(ITEMS.indexOf(hand.m_41720_()))) == null) {
                return ITEMS.indexOf(hand.m_41720_());
            }
        }
        for (int i = 0; i < ITEMS.size(); i++) {
            if (carried[i] && WhiteSpaceSource.ownScreen(set(i)) == null) return i;
        }
        // Falls back to slot 0 even when nothing is carried or slot 0 has its own screen.
        return 0;
    }

    static void play(SoundEvent sound, float pitch, float volume) {
        Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance.m_119755_(sound, pitch, volume));
    }

    // --- convenience resolvers --------------------------------------------

    /** View angles that aim at a named control. */
    public static float[] aim(String targetId) {
        var at = WhiteSpaceRenderer.target(targetId);
        if (at == null) return null;
        float[] angles = WhiteSpaceView.aim(at);
        // yaw0 is added back so the result is an absolute yaw; pitch is already absolute.
        return new float[] { yaw0 + angles[0], angles[1] };
    }

    /** View angles that aim at a slider position. */
    public static float[] aimSlider(String sliderId, float along) {
        var at = WhiteSpaceRenderer.sliderPoint(sliderId, along);
        if (at == null) return null;
        float[] angles = WhiteSpaceView.aim(at);
        return new float[] { yaw0 + angles[0], angles[1] };
    }

    public static String dragging() {
        return dragging;
    }

    public static String hovered() {
        return hovered;
    }

    public static SkillSet openSet() {
        // Bounds-checked, so -1 or a stale index gives null.
        return open < 0 || open >= ITEMS.size() ? null : set(open);
    }

    public static Skill info() {
        return info == null ? null : info.skill;
    }

    public static Skill binding() {
        return binding;
    }

    public static String state() {
        return state.name();
    }

    /** Scroll geometry. */
    public static float maxScroll() {
        return maxScroll;
    }

    public static float listScroll() {
        return listScroll;
    }

    /** Override the strip's room, for tests. */
    public static void testListRoom(float room) {
        WhiteSpaceRenderer.roomOverride = room;
    }

}
