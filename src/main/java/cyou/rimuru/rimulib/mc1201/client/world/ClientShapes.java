package cyou.rimuru.rimulib.mc1201.client.world;

import cyou.rimuru.rimulib.mc1201.world.WorldShape;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

/**
 * What each world is shaped like, as last sent to the client. A renderer reads it through {@link
 * #inverted(Level)}.
 */
public final class ClientShapes {

  /**
   * Shape entries keyed by dimension id; the first value is the shape's ordinal.
   */
  private static volatile Map<String, int[]> worlds = Map.of();

  /**
   * The ambient light of an inverted world.
   */
  private static volatile float ambient = 0.35f;

  private ClientShapes() {}

  /**
   * Takes a fresh set of shapes in, and asks the level renderer to rebuild only when the current
   * world's shape actually turned.
   */
  public static void accept(Map<String, int[]> next) {
    Minecraft minecraft = Minecraft.m_91087_();
    // The old answer is read before the swap so a change can be detected against the new map.
    boolean was = inverted(minecraft.f_91073_);
    // Copied so that later changes to the caller's map never reach readers; null keys or values
    // make Map.copyOf throw before anything is replaced.
    worlds = Map.copyOf(next);
    // A world missing from the map counts as not inverted, so dropping an inverted world's entry
    // also triggers a rebuild.
    if (minecraft.f_91073_ != null && was != inverted(minecraft.f_91073_)) {
      minecraft.f_91060_.m_109818_();
    }
  }

  /**
   * Unlike accept, this never asks the renderer to rebuild.
   */
  public static void clear() {
    worlds = Map.of();
  }

  public static boolean inverted(Level level) {
    if (level == null) {
      return false;
    }
    // Keyed by the string form of the dimension id; an entry must hold at least one value, or this
    // read throws.
    int[] entry = worlds.get(level.m_46472_().m_135782_().toString());
    return entry != null && entry[0] == WorldShape.INVERTED.ordinal();
  }

  /**
   * The ambient light for the given world, zero unless it is inverted.
   */
  public static float ambient(Level level) {
    return inverted(level) ? ambient : 0.0f;
  }

  /**
   * Sets the ambient light of inverted worlds, clamped to between zero and one.
   */
  public static void ambient(float value) {
    // For example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
    ambient = Math.max(0.0f, Math.min(1.0f, value));
  }
}
