package cyou.rimuru.rimulib.mc1211.client.magic;

import com.mojang.blaze3d.platform.InputConstants;

import cyou.rimuru.rimulib.mc1211.RimuSounds;
import cyou.rimuru.rimulib.mc1211.client.cinematic.CutsceneDirector;
import cyou.rimuru.rimulib.mc1211.client.ui.WhiteSpaceMirror;
import cyou.rimuru.rimulib.mc1211.skill.Skill;
import cyou.rimuru.rimulib.mc1211.skill.SkillHolder;
import cyou.rimuru.rimulib.mc1211.skill.SkillSet;
import cyou.rimuru.rimulib.mc1211.skill.Tuning;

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
 * The White Space menu's state machine: pure client state.
 */
public final class WhiteSpace {

  // state durations, in ticks
  static final int WARP_IN_TICKS = 10;
  static final int WARP_OUT_TICKS = 8;
  static final int SHATTER_TICKS = 14;
  /** The tick at which the first opened item's gold frame lands. */
  static final int FIRST_OPEN = 13;

  static final int INFO_OPEN_TICKS = 8;
  static final int INFO_CLOSE_TICKS = 5;

  enum State { CLOSED, WARP_IN, OPEN, WARP_OUT, SHATTER }

  // --- the roster: every visible skill-holder item, in source order ---
  static final List<Item> ITEMS = new ArrayList<>();
  // an item whose own screen opens once the warp out has finished
  private static ItemStack pending = ItemStack.EMPTY;

  static final List<SkillSet> SETS = new ArrayList<>();
  /** A stack of every item the menu shows. */
  static final List<ItemStack> STACKS = new ArrayList<>();
  /** Whether each item is in the player's inventory. */
  static boolean[] carried = new boolean[0];

  // --- warp ---
  static State state = State.CLOSED;
  /**
   * The clock restarts at 0 on every open, so all tick stamps are measured from the opening.
   */
  static int clock;
  static int stateAt;
  /** Where the player was looking when the menu opened. */
  static float yaw0;
  static float pitch0;
  /** The view offset when input was released — fixed until the menu is gone. */
  static float frozenYaw;
  static float frozenPitch;

  // --- the open item ---
  // -1 = nothing open yet.
  static int open = -1;
  /** Which items' sources present films. */
  static final List<Boolean> FILMS = new ArrayList<>();
  /** When the gold frame's warp fires, and when the content shows. */
  static float goldAt;
  static float contentAt;
  /** -1 = nothing was open before. */
  static int prev = -1;
  static float prevAt;

  // --- the information panel ---
  static Info info;
  /** The panel still playing its close warp. */
  static Info closing;
  /** The skill waiting for a key or mouse button to bind. */
  static Skill binding;

  /**
   * The panel keeps the plate it grew from (centre and size) and its view offset at opening, so
   * that its open and close warps can be drawn.
   */
  static final class Info {
    /** Null for an item's panel. */
    final Skill skill;
    final int item;
    final String source;
    final Vector3f from;
    final int fromW, fromH;
    final float x, y;
    final int openedAt;
    /**
     * This stays -1 while the panel is open and becomes the close tick once it folds away.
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

  /**
   * Whether the menu fully covers the world: open, or the first moments of the warp out.
   */
  public static boolean covered() {
    // This holds for the first three ticks of the warp out (offsets 0, 1 and 2), not for the warp
    // in or the shatter.
    return state == State.OPEN || state == State.WARP_OUT && clock - stateAt < 3;
  }

  // --- open / close ---

  /**
   * The menu key: a held skill holder whose source has its own screen opens that screen;
   * otherwise the menu warps in.
   */
  public static void openMenu(Minecraft minecraft) {
    var player = minecraft.player;
    if (player == null) {
      return;
    }
    for (var hand : new ItemStack[] {player.getMainHandItem(), player.getOffhandItem()}) {
      // Only the first hand holding a skill holder is considered. If its source has no own screen,
      // the loop breaks, so the offhand is not checked.
      if (!(hand.getItem() instanceof SkillHolder holder)) {
        continue;
      }
      var own = WhiteSpaceSource.ownScreen(holder.skillSet());
      if (own != null) {
        own.accept(hand);
        return;
      }
      break;
    }
    open(minecraft);
  }

  public static void open(Minecraft minecraft) {
    var player = minecraft.player;
    // items() builds the roster on first use, so this condition also fills ITEMS before it is
    // tested for emptiness.
    if (player == null || state != State.CLOSED || player.isDeadOrDying()
        || CutsceneDirector.holding()
        || WhiteSpaceSource.anyBlocked()
        || items().isEmpty()) {
      return;
    }
    updateCarried(player);
    state = State.WARP_IN;
    clock = 0;
    stateAt = 0;
    hoverSoundAt = tickSoundAt = -10;
    yaw0 = player.getYRot();
    pitch0 = player.getXRot();
    level = minecraft.level;
    WhiteSpace.player = player;
    lastHealth = player.getHealth();
    lastHurt = player.hurtTime;
    // an item in hand opens first, otherwise the first carried one
    open = firstOpen(player);
    goldAt = FIRST_OPEN;
    contentAt = FIRST_OPEN;
    prev = -1;
    info = null;
    closing = null;
    binding = null;
    hovered = null;
    lastHovered = null;
    SPRINGS.clear();
    pressed = null;
    chosen = null;
    denied = null;
    dragging = null;
    // the knob SNAPS to the player's real state: it animates toggling, not arriving
    SWITCH_KNOB[0] = SWITCH_KNOB[1] = CutsceneDirector.enabled() ? 1 : 0;
    EVERYONE_KNOB[0] = EVERYONE_KNOB[1] = CutsceneDirector.everyoneSet() ? 1 : 0;
    LEGACY_KNOB[0] = LEGACY_KNOB[1] = CutsceneDirector.legacy() ? 1 : 0;
    EVERYONE_OPEN[0] = EVERYONE_OPEN[1] = CutsceneDirector.enabled() ? 1 : 0;
    listScrollTo = listScrollO = listScroll = 0;
    listScrolledAt = -100;
    listTurn = 0;
    revealSelected = true;
    WhiteSpaceRenderer.reset();
    // let go of anything held so that nothing keeps acting under the menu
    KeyMapping.releaseAll();
    hideGuiWas = minecraft.options.hideGui;
    minecraft.options.hideGui = false;
    play(RimuSounds.WS_WARP_IN, 1.0F, 0.65F);
  }

  /** Folds the menu away and restores the rotation. */
  static void leave() {
    // Only the warp in and the open menu can fold away. A second call during the warp out or the
    // shatter does nothing.
    if (!capturesInput()) {
      return;
    }
    freezeView();
    state = State.WARP_OUT;
    stateAt = clock;
    binding = null;
    dragging = null;
    SkillTuning.flush();
    restoreRotation();
    play(RimuSounds.WS_WARP_OUT, 1.0F, 0.6F);
  }

  /**
   * A hit breaks the menu apart.
   */
  private static void shatter(LocalPlayer player) {
    freezeView();
    state = State.SHATTER;
    stateAt = clock;
    binding = null;
    dragging = null;
    SkillTuning.flush();
    // the impulse comes from where the blow came from
    float dir = player.getHurtDir();
    // The result lies in [-0.5, 0.5]. A hurt direction of 90 gives -sin(90°) = -1, so the impulse
    // is -0.5.
    impact = Mth.clamp((float) -Math.sin(Math.toRadians(dir)), -1, 1) * 0.5F;
    restoreRotation();
    play(RimuSounds.WS_SHATTER, 1.0F, 0.85F);
  }

  /** Drops the menu at once, without its warp out. */
  public static void clear() {
    // hideGui is put back only when the menu was active, because hideGuiWas is only meaningful
    // after open() has stored it.
    boolean was = state != State.CLOSED;
    pending = ItemStack.EMPTY;
    state = State.CLOSED;
    info = null;
    closing = null;
    binding = null;
    dragging = null;
    SkillTuning.flush();
    level = null;
    player = null;
    if (was) {
      Minecraft.getInstance().options.hideGui = hideGuiWas;
    }
  }

  private static void finish(Minecraft minecraft) {
    state = State.CLOSED;
    // an item whose own screen was asked for opens it now
    var waiting = pending;
    pending = ItemStack.EMPTY;
    dragging = null;
    SkillTuning.flush();
    info = null;
    closing = null;
    level = null;
    player = null;
    // This restores the key states to what is physically held, undoing the releaseAll done in
    // open().
    KeyMapping.setAll();
    minecraft.options.hideGui = hideGuiWas;
    // A pending item's own screen opens only when no other screen took over during the warp out.
    // Either way pending is emptied.
    if (!waiting.isEmpty() && minecraft.screen == null) {
      var own = WhiteSpaceSource.ownScreen(((SkillHolder) waiting.getItem()).skillSet());
      if (own != null) {
        own.accept(waiting);
      }
    }
  }

  /**
   * Remembers the view offset at the moment input is released.
   */
  private static void freezeView() {
    var minecraft = Minecraft.getInstance();
    if (minecraft.player != null) {
      // The yaw is kept as an offset from the opening view and wrapped to [-180, 180), while the
      // pitch stays absolute. view() then returns these unchanged.
      frozenYaw = Mth.wrapDegrees(minecraft.player.getViewYRot(1) - yaw0);
      frozenPitch = minecraft.player.getViewXRot(1);
    }
  }

  // Puts the player's rotation back where it was when the menu opened.
  private static void restoreRotation() {
    var player = Minecraft.getInstance().player;
    if (player == null) {
      return;
    }
    // Every current and previous rotation field is set, including head and bob, so the next
    // frame's interpolation cannot swing from the turned view back to the opening one.
    player.setYRot(yaw0);
    player.setXRot(pitch0);
    player.yRotO = yaw0;
    player.xRotO = pitch0;
    player.yHeadRot = yaw0;
    player.yHeadRotO = yaw0;
    player.yBob = yaw0;
    player.yBobO = yaw0;
    player.xBob = pitch0;
    player.xBobO = pitch0;
  }

  // --- lifecycle ---

  public static void tick(Minecraft minecraft) {
    if (state == State.CLOSED) {
      return;
    }
    var player = minecraft.player;
    // A change of player or level drops the menu at once, without a warp out.
    if (player == null || player != WhiteSpace.player || minecraft.level != level) {
      clear();
      return;
    }
    clock++;

    // ease each hover spring toward the hovered element
    for (var entry : SPRINGS.entrySet()) {
      var v = entry.getValue();
      // The current value moves half the remaining distance each tick: 0, 0.5, 0.75 and so on
      // toward 1.
      v[0] = v[1];
      float target = entry.getKey().equals(hovered) && capturesInput() ? 1 : 0;
      v[1] += (target - v[1]) * 0.5F;
    }
    // start a spring for a newly hovered element
    if (hovered != null && capturesInput()) {
      SPRINGS.computeIfAbsent(hovered, k -> new float[2]);
    }
    // Springs are dropped only once input is released and both values are below 0.002. While the
    // menu holds input, faded springs are kept.
    SPRINGS.values().removeIf(v -> v[0] < 0.002F && v[1] < 0.002F && !capturesInput());
    SWITCH_KNOB[0] = SWITCH_KNOB[1];
    // The knobs cover 0.6 of the remaining distance per tick: 0, 0.6, 0.84 and so on.
    SWITCH_KNOB[1] += ((CutsceneDirector.enabled() ? 1F : 0F) - SWITCH_KNOB[1]) * 0.6F;
    EVERYONE_KNOB[0] = EVERYONE_KNOB[1];
    EVERYONE_KNOB[1] += ((CutsceneDirector.everyoneSet() ? 1F : 0F) - EVERYONE_KNOB[1]) * 0.6F;
    LEGACY_KNOB[0] = LEGACY_KNOB[1];
    LEGACY_KNOB[1] += ((CutsceneDirector.legacy() ? 1F : 0F) - LEGACY_KNOB[1]) * 0.6F;
    // the everyone row's reveal eases more slowly than the knobs
    EVERYONE_OPEN[0] = EVERYONE_OPEN[1];
    EVERYONE_OPEN[1] += ((CutsceneDirector.enabled() ? 1F : 0F) - EVERYONE_OPEN[1]) * 0.45F;
    // ease the list scroll toward its target, snapping when close
    listScrollO = listScroll;
    listScroll += (listScrollTo - listScroll) * 0.45F;
    // Without this snap, the 0.45 easing would only approach the target and never reach it.
    if (Math.abs(listScrollTo - listScroll) < 0.05F) {
      listScroll = listScrollTo;
    }
    updateCarried(player);

    // the window losing focus delivers no release, so end the drag here
    if (dragging != null && !minecraft.isWindowActive()) {
      release(GLFW.GLFW_MOUSE_BUTTON_LEFT);
    }

    // a hit, death, a blocking source or the death screen shatters the menu; any other
    // screen folds it away
    if (capturesInput()) {
      // Both readings are compared against the previous tick's values, which are refreshed below
      // on every tick. Healing never counts, and a health drop of 0.01 or less is ignored.
      boolean hurt =
          player.hurtTime > lastHurt
              || player.getHealth() < lastHealth - 0.01F
              || player.isDeadOrDying();
      if (hurt || WhiteSpaceSource.anyBlocked()
          || minecraft.screen instanceof DeathScreen) {
        shatter(player);
      } else if (minecraft.screen != null) {
        leave();
      }
    }
    // The baseline is refreshed even while input is released, so a hit taken during the warp out
    // cannot shatter a menu opened later.
    lastHealth = player.getHealth();
    lastHurt = player.hurtTime;

    // one hover sound per newly hovered element, at most every two ticks; the info panel
    // is silent
    if (hovered != null && !hovered.equals(lastHovered) && capturesInput()
        && clock - hoverSoundAt >= 2 && !hovered.equals("info")) {
      play(RimuSounds.WS_HOVER, 1.0F, 0.25F);
      hoverSoundAt = clock;
    }
    lastHovered = hovered;
    // chime when the opened item's gold frame lands
    if (open >= 0 && capturesInput() && clock == (int) Math.ceil(goldAt)) {
      play(RimuSounds.WS_OPEN, 1.0F, 0.45F);
    }
    if (closing != null && clock - closing.closedAt >= INFO_CLOSE_TICKS) {
      closing = null;
    }

    // The warp in becomes OPEN after 10 ticks. The warp out ends after 8 ticks and the shatter
    // after 14; both end in finish().
    if (state == State.WARP_IN && clock - stateAt >= WARP_IN_TICKS) {
      state = State.OPEN;
      stateAt = clock;
    } else if ((state == State.WARP_OUT && clock - stateAt >= WARP_OUT_TICKS)
        || (state == State.SHATTER && clock - stateAt >= SHATTER_TICKS)) {
      finish(minecraft);
    }
  }

  // --- input ---

  public static void key(int key, int scancode, int modifiers) {
    if (!capturesInput()) {
      return;
    }
    // While a skill waits for a binding, every key is consumed here, including Escape, which only
    // cancels.
    if (binding != null) {
      // Esc cancels, Delete and Backspace clear the binding
      if (key == GLFW.GLFW_KEY_DELETE || key == GLFW.GLFW_KEY_BACKSPACE) {
        SkillKeys.rebind(binding, InputConstants.UNKNOWN);
        play(RimuSounds.WS_BOUND, 0.8F, 0.45F);
      } else if (key != GLFW.GLFW_KEY_ESCAPE) {
        SkillKeys.rebind(binding,
            InputConstants.getKey(key, scancode));
        play(RimuSounds.WS_BOUND, 1.0F, 0.45F);
      }
      binding = null;
      return;
    }
    // Esc closes the information panel first, then the menu
    if (key == GLFW.GLFW_KEY_ESCAPE) {
      if (info != null) {
        closeInfo();
      } else {
        leave();
      }
      return;
    }
    // the menu key folds the menu away
    if (SkillKeys.menu.matches(key, scancode)) {
      leave();
      return;
    }
    // a hovered slider answers the arrow keys by stepping one option
    if (isSlider(hovered) && info == null
        && (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_RIGHT)) {
      step(hovered, key == GLFW.GLFW_KEY_RIGHT ? 1 : -1);
      return;
    }
    // up/down and page keys scroll the list
    if (maxScroll > 0 && info == null
        && (key == GLFW.GLFW_KEY_UP || key == GLFW.GLFW_KEY_DOWN)) {
      turnList(key == GLFW.GLFW_KEY_DOWN ? 1 : -1);
      return;
    }
    if (maxScroll > 0 && info == null
        && (key == GLFW.GLFW_KEY_PAGE_UP || key == GLFW.GLFW_KEY_PAGE_DOWN)) {
      int groups = WhiteSpaceRenderer.pageGroups(listScrollTo);
      turnList(key == GLFW.GLFW_KEY_PAGE_DOWN ? groups : -groups);
      return;
    }
    // each skill's own key selects it while the menu holds the keyboard
    if (open < 0) {
      return;
    }
    // The local name shadows the static binding field, which is already null at this point.
    for (var skill : set(open).skills) {
      var binding = SkillKeys.of(skill);
      if (binding != null && binding.matches(key, scancode)) {
        choose(skill, "skill:" + skill.id());
        return;
      }
    }
  }

  public static void click(int button, int modifiers) {
    if (!capturesInput()) {
      return;
    }
    // a Ctrl-click on macOS is a right click
    if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT && Util.getPlatform() == Util.OS.OSX
        && (modifiers & GLFW.GLFW_MOD_CONTROL) != 0) {
      button = GLFW.GLFW_MOUSE_BUTTON_RIGHT;
    }
    if (binding != null) {
      // only extra mouse buttons bind; the others cancel
      if (button > GLFW.GLFW_MOUSE_BUTTON_MIDDLE) {
        SkillKeys.rebind(binding,
            InputConstants.Type.MOUSE.getOrCreate(button));
        play(RimuSounds.WS_BOUND, 1.0F, 0.45F);
      }
      binding = null;
      return;
    }
    // a menu key bound to the mouse folds the menu away
    if (SkillKeys.menu.matchesMouse(button)) {
      leave();
      return;
    }
    var minecraft = Minecraft.getInstance();
    String id = WhiteSpaceRenderer.pick(minecraft.getWindow().getGuiScaledWidth(),
        minecraft.getWindow().getGuiScaledHeight(), 1);
    // The pick at click time overrides the gaze, so the click acts on what is under the pointer
    // now.
    hovered = id;
    // the pressed element, for its pressed pose
    pressed = id;
    pressedAt = clock;
    if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
      leftClick(id);
    } else if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) {
      rightClick(id);
    }
  }

  private static void leftClick(String id) {
    if (id == null) {
      // empty space closes the information panel — the menu stays
      if (info != null) {
        closeInfo();
      }
      return;
    }
    // the switches only work on items that present films
    if (id.startsWith("switch:") && !films(open)) {
      play(RimuSounds.WS_DENY, 1.0F, 0.35F);
      return;
    }
    if (id.equals("switch:cutscenes")) {
      boolean on = !CutsceneDirector.enabled();
      CutsceneDirector.setEnabled(on);
      play(on ? RimuSounds.WS_BOUND : RimuSounds.WS_BIND, on ? 1.2F : 0.9F, 0.40F);
      return;
    }
    if (id.equals("switch:everyone")) {
      boolean on = !CutsceneDirector.everyoneSet();
      CutsceneDirector.setEveryone(on);
      play(on ? RimuSounds.WS_BOUND : RimuSounds.WS_BIND, on ? 1.2F : 0.9F, 0.40F);
      return;
    }
    if (id.equals("switch:legacy")) {
      boolean on = !CutsceneDirector.legacy();
      CutsceneDirector.setLegacy(on);
      play(on ? RimuSounds.WS_BOUND : RimuSounds.WS_BIND, on ? 1.2F : 0.9F, 0.40F);
      return;
    }
    if (isSlider(id)) {
      // grabbing a slider starts a drag at the pointer
      dragging = id;
      drag(WhiteSpaceRenderer.sliderAt(id, Minecraft.getInstance()
          .getWindow().getGuiScaledWidth(), Minecraft.getInstance()
          .getWindow().getGuiScaledHeight(), 1));
      play(RimuSounds.WS_BIND, 1.3F, 0.3F);
      return;
    }
    if (id.startsWith("item:")) {
      int i = itemIndex(id.substring(5));
      // Clicking the item that is already open does nothing, unless prev is that same item.
      if (i < 0 || (i == open && prev != i)) {
        return;
      }
      // a carried item with its own screen opens it after the warp out
      var own = WhiteSpaceSource.ownScreen(set(i));
      if (own != null && carried[i]) {
        // The stack is kept until finish(), which opens the item's own screen once the warp out
        // ends.
        pending = STACKS.get(i);
        leave();
        return;
      }
      openItem(i);
    } else if (id.startsWith("skill:")) {
      // a locked skill is denied and explains itself in its panel
      var locked = LockedSkill.byId(id.substring(6));
      if (locked != null) {
        denied = id;
        deniedAt = clock;
        play(RimuSounds.WS_DENY, 1.0F, 0.35F);
        openInfo(locked, open, id);
        return;
      }
      var skill = skillOf(id.substring(6));
      if (skill != null) {
        choose(skill, id);
      }
    } else if (id.equals("info:setkey") && carriedInfo()) {
      binding = info.skill;
      play(RimuSounds.WS_BIND, 1.0F, 0.45F);
    } else if (id.equals("info:select") && carriedInfo()) {
      choose(info.skill, id);
    } else if (id.equals("info:confirm") && carriedInfo() && info.warning) {
      commit(info.skill, id);
      closeInfo();
    } else if (id.equals("info:close")) {
      closeInfo();
    }
  }

  private static void rightClick(String id) {
    if (id == null) {
      if (info != null) {
        closeInfo();
      }
      return;
    }
    if (id.startsWith("item:")) {
      int i = itemIndex(id.substring(5));
      if (i >= 0) {
        openInfo(null, i, id);
      }
    } else if (id.startsWith("skill:")) {
      // a locked skill still opens its panel
      var locked = LockedSkill.byId(id.substring(6));
      var skill = locked != null ? locked : skillOf(id.substring(6));
      if (skill != null) {
        openInfo(skill, open, id);
      }
    }
  }

  public static void release(int button) {
    if (dragging != null && button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
      dragging = null;
      // A drag sends its changes only on release, while arrow and wheel steps send theirs
      // immediately below.
      SkillTuning.flush();
      play(RimuSounds.WS_BOUND, 1.2F, 0.3F);
    }
  }

  private static double scrollTurn;
  private static String scrolled;
  /** The tick a slider last changed value. */
  static int movedAt = -100;
  /** The tick the last tick sound played. */
  private static int tickSoundAt = -10;

  // --- the list ---
  static float listScroll;
  static float listScrollO;
  static float listScrollTo;
  static float maxScroll;
  static boolean revealSelected;
  private static double listTurn;
  /**
   * Starting at -100 keeps the "just scrolled" window from holding when the menu first opens.
   */
  private static int listScrolledAt = -100;

  public static void scroll(double amount) {
    // the wheel scrolls the list unless it is over a slider and the list was not just scrolled
    if (capturesInput() && dragging == null && info == null && maxScroll > 0.0F
        && (!isSlider(hovered) || clock - listScrolledAt < 10)) {
      // notches are summed so that fractional wheel input is not lost
      listTurn += amount;
      // The cast truncates toward zero, so the remainder keeps its sign. For example, 0.4 then 0.7
      // gives 1.1, which yields one notch and keeps 0.1; -1.3 yields -1 and keeps -0.3.
      int notches = (int) listTurn;
      listTurn -= notches;
      if (notches != 0) {
        // wheel up scrolls up
        turnList(-notches);
      }
      return;
    }
    // a different slider takes the wheel with it — never accumulate across two
    if (!capturesInput() || dragging != null || info != null || !isSlider(hovered)
        || !hovered.equals(scrolled)) {
      scrollTurn = 0;
      scrolled = hovered;
    }
    if (capturesInput() && dragging == null && info == null && isSlider(hovered)) {
      scrollTurn += amount;
      int notches = (int) scrollTurn;
      scrollTurn -= notches;
      // A single wheel event moves a slider by at most five options, however large its amount.
      for (int i = 0; i < Math.min(Math.abs(notches), 5); i++) {
        step(hovered, notches > 0 ? 1 : -1);
      }
    }
  }

  /** Scrolls the list by {@code notches} steps, with a tick sound when it moves. */
  private static void turnList(int notches) {
    listScrolledAt = clock;
    // scrollTo may return the same value at either end. In that case nothing changes and no tick
    // sounds.
    float to = WhiteSpaceRenderer.scrollTo(listScrollTo, notches);
    if (to != listScrollTo) {
      listScrollTo = to;
      // At most one tick sound plays per tick, however many moves arrive.
      if (clock - tickSoundAt >= 1) {
        play(RimuSounds.WS_HOVER, 1.0F, 0.18F);
        tickSoundAt = clock;
      }
    }
  }

  // --- the controls ---

  /** The switches' knob positions, previous and current, eased each tick. */
  private static final float[] SWITCH_KNOB = new float[2];
  private static final float[] EVERYONE_KNOB = new float[2];
  private static final float[] LEGACY_KNOB = new float[2];
  /** The everyone row's reveal, eased more slowly than the knobs. */
  private static final float[] EVERYONE_OPEN = new float[2];

  static float switchMotion(float partial) {
    return Mth.lerp(partial, SWITCH_KNOB[0], SWITCH_KNOB[1]);
  }

  static float everyoneMotion(float partial) {
    return Mth.lerp(partial, EVERYONE_KNOB[0], EVERYONE_KNOB[1]);
  }

  static float legacyMotion(float partial) {
    return Mth.lerp(partial, LEGACY_KNOB[0], LEGACY_KNOB[1]);
  }

  static float everyoneOpen(float partial) {
    return Mth.lerp(partial, EVERYONE_OPEN[0], EVERYONE_OPEN[1]);
  }

  static boolean isSlider(String id) {
    return id != null
        && (id.startsWith("power:")
        || id.startsWith("width:")
        || id.startsWith("damage:")
        || id.startsWith("speed:"));
  }

  static Skill sliderSkill(String id) {
    // Everything after the first colon is taken as the skill id within the opened set.
    return skillOf(id.substring(id.indexOf(':') + 1));
  }

  /** Sets the dragged slider's value from a position along its track. */
  static void drag(float along) {
    if (dragging == null || Float.isNaN(along)) {
      return;
    }
    var skill = sliderSkill(dragging);
    // The power tuning's presence guards every slider kind, not only power.
    if (skill == null || Tuning.power(skill) == null) {
      return;
    }
    boolean moved;
    if (dragging.startsWith("power:")) {
      moved = SkillTuning.setPower(skill, Tuning.power(skill).at(along));
    } else if (dragging.startsWith("width:")) {
      // a set without a width tuning does nothing
      moved = Tuning.width(skill) != null
          && SkillTuning.setWidth(skill, Tuning.width(skill).at(along));
    } else if (dragging.startsWith("speed:")) {
      moved = SkillTuning.setSpeed(skill, Tuning.speed(skill).at(along));
    } else {
      // fractional positions snap to the nearest damage step
      moved = SkillTuning.setDamageStep(skill,
          Math.round(along * (Tuning.steps(skill).length - 1)));
    }
    if (moved) {
      moved(along);
    }
  }

  /** Moves a slider by exactly one option. */
  private static void step(String id, int dir) {
    var skill = sliderSkill(id);
    if (skill == null || Tuning.power(skill) == null) {
      return;
    }
    boolean moved;
    if (id.startsWith("power:")) {
      moved = SkillTuning.setPower(skill,
          Tuning.power(skill).step(SkillTuning.power(skill), dir));
    } else if (id.startsWith("width:")) {
      // a set without a width tuning does nothing
      moved = Tuning.width(skill) != null
          && SkillTuning.setWidth(skill, Tuning.width(skill).step(SkillTuning.width(skill), dir));
    } else if (id.startsWith("speed:")) {
      moved = SkillTuning.setSpeed(skill, Tuning.speed(skill).step(SkillTuning.speed(skill), dir));
    } else {
      moved = SkillTuning.setDamageStep(skill,
          Tuning.damageStep(skill, SkillTuning.damage(skill)) + dir);
    }
    if (moved) {
      moved(WhiteSpaceRenderer.sliderPosition(id));
      // steps are sent as they land
      SkillTuning.flush();
    }
  }

  /** Records a slider change and plays a tick whose pitch follows the value. */
  private static void moved(float along) {
    movedAt = clock;
    if (clock - tickSoundAt >= 1) {
      // The pitch runs from 0.8 at the start of the track to 1.6 at its end.
      play(RimuSounds.WS_HOVER, 0.8F + 0.8F * Mth.clamp(along, 0, 1), 0.22F);
      tickSoundAt = clock;
    }
  }

  /** Switches to item i: the gold frame warps at once, and when another item was open the
   *  new content follows three ticks later. */
  private static void openItem(int i) {
    float now = clock;
    prev = open;
    prevAt = now;
    open = i;
    goldAt = now;
    // When nothing was open before, the content shows on the same tick as the gold frame.
    contentAt = prev >= 0 ? now + 3 : now;
    // a new page opens at the top
    listScrollTo = listScrollO = listScroll = 0F;
  }

  /**
   * Selects a skill: denied unless its item is carried; a locked skill explains itself, and a
   * skill with a warning asks before it replaces the current selection.
   */
  private static void choose(Skill skill, String plate) {
    // A set with no roster item gives null here, so indexOf returns -1 and the skill is denied.
    int i = ITEMS.indexOf(itemOf(SkillSet.of(skill)));
    if (i < 0 || !carried[i]) {
      denied = plate;
      deniedAt = clock;
      play(RimuSounds.WS_DENY, 1.0F, 0.5F);
      return;
    }
    if (ClientSkills.locked(skill)) {
      // open the panel to explain the lock, unless one is already open
      denied = plate;
      deniedAt = clock;
      play(RimuSounds.WS_DENY, 1.0F, 0.35F);
      if (info == null) {
        openInfo(skill, i, plate);
      }
      return;
    }
    // the warning is shown before replacing another selection, not when reselecting
    if (skill.selectWarning() != null && ClientSkills.selected(SkillSet.of(skill)) != skill) {
      openInfo(skill, i, plate);
      // This sets the flag on the panel that openInfo just created.
      info.warning = true;
      play(RimuSounds.WS_DENY, 1.0F, 0.35F);
      return;
    }
    commit(skill, plate);
  }

  private static void commit(Skill skill, String plate) {
    // The lock is checked again, because the confirm button can be pressed after the panel opened.
    if (ClientSkills.locked(skill)) {
      return;
    }
    ClientSkills.select(skill);
    chosen = plate;
    chosenAt = clock;
  }

  private static void openInfo(
      Skill skill, int item, String source) {
    var from = WhiteSpaceRenderer.plate(source);
    var centre = from != null ? new Vector3f(from.centre) : WhiteSpaceView.onSphere(0, 0, 1.88F);
    int fw = from != null ? from.w : 40;
    int fh = from != null ? from.h : 20;
    // the panel's offset follows the view, bounded
    var minecraft = Minecraft.getInstance();
    float yaw = Mth.wrapDegrees(minecraft.player.getViewYRot(1) - yaw0);
    float pitch = minecraft.player.getViewXRot(1);
    // The offset is 0.7 of the view offset, bounded to ±24 in yaw and ±10 in pitch, then divided
    // by 0.17. A yaw of 20 gives 14/0.17 ≈ 82.4; the extremes are about ±141.2 across and ±58.8
    // down.
    float x = Mth.clamp(yaw * 0.7F, -24, 24) / 0.17F;
    float y = Mth.clamp(-pitch * 0.7F, -10, 10) / 0.17F;
    // one panel at a time: the open one folds away
    if (info != null) {
      info.closedAt = clock;
      closing = info;
    }
    info = new Info(skill, item, source, centre, fw, fh, x, y, clock);
    play(RimuSounds.WS_INFO_OPEN, 1.0F, 0.45F);
  }

  private static void closeInfo() {
    if (info == null) {
      return;
    }
    info.closedAt = clock;
    closing = info;
    info = null;
    binding = null;
    play(RimuSounds.WS_INFO_CLOSE, 1.0F, 0.40F);
  }

  /** Captures the frame the shatter breaks apart. */
  public static void beforeHud() {
    if (state == State.SHATTER) {
      WhiteSpaceMirror.capture();
    }
  }

  // --- drawing ---

  public static void render(GuiGraphics graphics, float partial) {
    if (state == State.CLOSED) {
      return;
    }
    WhiteSpaceRenderer.render(graphics, partial);
  }

  // --- view ---

  /** The yaw offset from the opening view and the pitch; frozen once input is released. */
  static float[] view(float partial) {
    var player = Minecraft.getInstance().player;
    if (capturesInput() && player != null) {
      return new float[] {
          Mth.wrapDegrees(player.getViewYRot(partial) - yaw0), player.getViewXRot(partial)
      };
    }
    return new float[] {frozenYaw, frozenPitch};
  }

  /**
   * Bounds turning to an ellipse of ±55° yaw and ±45° pitch around the opening view.
   */
  public static double[] limitTurn(double dx, double dy) {
    var player = Minecraft.getInstance().player;
    if (player == null || !capturesInput()) {
      return new double[] {dx, dy};
    }
    float yaw = Mth.wrapDegrees(player.getYRot() - yaw0);
    float pitch = player.getXRot();
    // Mouse deltas are scaled by 0.15 into degrees here and scaled back at the end. For example,
    // at yaw 50 with dx 100 and dy 0, the target 65 gives reach 65/55 ≈ 1.18. The target is pulled
    // back to 55, and the returned dx is (55 − 50)/0.15 ≈ 33.3.
    double toYaw = yaw + dx * 0.15;
    double toPitch = pitch + dy * 0.15;
    double reach = Math.sqrt(
        toYaw * toYaw / (YAW_LIMIT * YAW_LIMIT)
            + toPitch * toPitch / (PITCH_LIMIT * PITCH_LIMIT));
    // Only a move that would leave the ellipse is scaled. Scaling both axes by the same reach
    // keeps the point on the line toward the opening view.
    if (reach > 1) {
      toYaw /= reach;
      toPitch /= reach;
    }
    return new double[] {(toYaw - yaw) / 0.15, (toPitch - pitch) / 0.15};
  }

  private static final float YAW_LIMIT = 55F;
  private static final float PITCH_LIMIT = 45F;

  // --- resources ---

  static List<Item> items() {
    // The roster is built once and then reused. When no visible skill holder exists, it stays
    // empty and this search repeats on each call.
    if (ITEMS.isEmpty()) {
      var found = new ArrayList<Item>();
      for (var item : BuiltInRegistries.ITEM) {
        if (item instanceof SkillHolder holder
            && !holder.skillSet().hidden) {
          found.add(item);
        }
      }
      // items of registered sources first, in source order; the rest after
      for (var source : WhiteSpaceSource.all()) {
        for (var item : found) {
          if (((SkillHolder) item).skillSet().namespace()
              .equals(source.namespace)) {
            add(item, source.films);
          }
        }
      }
      for (var item : found) {
        // Items already placed by a source are skipped, so each item appears once.
        if (!ITEMS.contains(item)) {
          add(item, true);
        }
      }
      // carried is indexed like ITEMS and must be resized whenever the roster is built.
      carried = new boolean[ITEMS.size()];
    }
    return ITEMS;
  }

  /**
   * ITEMS, SETS, FILMS and STACKS are parallel lists, so index i must mean the same item in all
   * four.
   */
  private static void add(Item item, boolean films) {
    ITEMS.add(item);
    SETS.add(((SkillHolder) item).skillSet());
    FILMS.add(films);
    STACKS.add(new ItemStack(item));
  }

  /** Whether item i's source presents films. */
  static boolean films(int i) {
    return i >= 0 && i < FILMS.size() && FILMS.get(i);
  }

  /** Whether item i presents films and its source is marked legacy. */
  static boolean legacy(int i) {
    if (!films(i)) {
      return false;
    }
    var source = WhiteSpaceSource.forNamespace(set(i).namespace());
    return source != null && source.legacy;
  }

  /** Whether item i presents films and its source offers the everyone switch. */
  static boolean everyone(int i) {
    if (!films(i)) {
      return false;
    }
    var source = WhiteSpaceSource.forNamespace(set(i).namespace());
    return source != null && source.everyone;
  }

  /** The item whose set this is, or null. */
  private static Item itemOf(SkillSet set) {
    int i = SETS.indexOf(set);
    return i < 0 ? null : ITEMS.get(i);
  }

  /**
   * Items are matched by their set's path only; the first match wins.
   */
  static int itemIndex(String setPath) {
    for (int i = 0; i < ITEMS.size(); i++) {
      if (set(i).id.getPath().equals(setPath)) {
        return i;
      }
    }
    return -1;
  }

  static SkillSet set(int i) {
    return SETS.get(i);
  }

  private static boolean carriedInfo() {
    // a real skill's panel, not an item's or a locked one's
    return info != null && info.skill != null && !(info.skill instanceof LockedSkill);
  }

  /** Within the opened set only. */
  static Skill skillOf(String id) {
    if (open < 0) {
      return null;
    }
    for (var skill : set(open).skills) {
      if (skill.id().equals(id)) {
        return skill;
      }
    }
    return null;
  }

  // --- carried items ---

  private static void updateCarried(LocalPlayer player) {
    // This is rebuilt from scratch every call. An item counts as carried if any inventory slot
    // holds it.
    Arrays.fill(carried, false);
    for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
      var stack = player.getInventory().getItem(slot);
      if (stack.isEmpty()) {
        continue;
      }
      int i = ITEMS.indexOf(stack.getItem());
      if (i >= 0) {
        carried[i] = true;
      }
    }
  }

  /** The item in hand, then the first carried one, skipping items with their own screen. */
  private static int firstOpen(LocalPlayer player) {
    for (var hand : new ItemStack[] {player.getMainHandItem(), player.getOffhandItem()}) {
      if (!hand.isEmpty() && ITEMS.contains(hand.getItem())
          && WhiteSpaceSource.ownScreen(SETS.get(ITEMS.indexOf(hand.getItem()))) == null) {
        return ITEMS.indexOf(hand.getItem());
      }
    }
    for (int i = 0; i < ITEMS.size(); i++) {
      if (carried[i] && WhiteSpaceSource.ownScreen(SETS.get(i)) == null) {
        return i;
      }
    }
    // When nothing qualifies, the first roster item opens even if it is not carried. open() has
    // already ensured the roster is not empty.
    return 0;
  }

  // --- hover springs ---

  /** element id → {previous, current} hover amount. */
  static final Map<String, float[]> SPRINGS = new HashMap<>();
  /** The element last pressed. */
  static String pressed;
  static int pressedAt = -100;
  /** The element of the last successful selection. */
  static String chosen;
  static int chosenAt = -100;
  /** The element of the last denied action. */
  static String denied;
  static int deniedAt = -100;
  /** The slider being dragged, until release. */
  static String dragging;

  static float spring(String id, float partial) {
    float[] v = SPRINGS.get(id);
    return v == null ? 0 : Mth.lerp(partial, v[0], v[1]);
  }

  // --- misc ---

  static void play(SoundEvent sound, float pitch, float volume) {
    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, volume));
  }

  /** The (yaw, pitch) that aims at an element, or null when it cannot be aimed at. */
  public static float[] aim(String id) {
    var target = WhiteSpaceRenderer.target(id);
    if (target == null) {
      return null;
    }
    float[] view = WhiteSpaceView.aim(target);
    // The element's aim is relative to the opening view, so yaw0 is added back. The pitch is
    // absolute.
    return new float[] {yaw0 + view[0], view[1]};
  }

  /**
   * The (yaw, pitch) that aims at a point along a slider, or null when it cannot be aimed at.
   */
  public static float[] aimSlider(String id, float along) {
    var target = WhiteSpaceRenderer.sliderPoint(id, along);
    if (target == null) {
      return null;
    }
    float[] view = WhiteSpaceView.aim(target);
    return new float[] {yaw0 + view[0], view[1]};
  }

  public static String dragging() {
    return dragging;
  }

  public static String hovered() {
    return hovered;
  }

  public static SkillSet openSet() {
    // The bounds check also covers a roster that has not been built yet.
    return open >= 0 && open < ITEMS.size() ? set(open) : null;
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

  public static float maxScroll() {
    return maxScroll;
  }

  public static float listScroll() {
    return listScroll;
  }

  /** Pins the list's visible height, for tests. */
  public static void testListRoom(float room) {
    WhiteSpaceRenderer.roomOverride = room;
  }

  /** The element under the gaze, or the last clicked one. */
  static String hovered;

  private static String lastHovered;
  /** The tick the last hover sound played. */
  private static int hoverSoundAt = -10;
  private static ClientLevel level;
  private static LocalPlayer player;
  private static float lastHealth;
  private static int lastHurt;
  private static boolean hideGuiWas;

  /** The shatter's sideways impulse, from the direction of the hit. */
  static float impact;
}
