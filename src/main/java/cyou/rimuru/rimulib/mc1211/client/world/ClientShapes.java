package cyou.rimuru.rimulib.mc1211.client.world;

import cyou.rimuru.rimulib.mc1211.world.WorldShape;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.Level;

/**
 * The shape of each world, on the client, as the server sent it. Rendering
 * code asks {@link #inverted} and {@link #ambient(Level)}.
 */
public final class ClientShapes {

    /** Per world id; the first entry is the ordinal of its {@link cyou.rimuru.rimulib.mc1211.world.WorldShape}. */
    private static volatile Map<String, int[]> worlds = Map.of();

    /** The ambient light of an inverted world. */
    private static volatile float ambient = 0.35f;

    private ClientShapes() {
    }

    /** Installs the worlds the server sent, reloading the renderer if the current world's inversion changed. */
    public static void accept(Map<String, int[]> next) {
        Minecraft minecraft = Minecraft.getInstance();
        // Read before the swap so the old and new inversion of the same level can be compared.
        boolean was = inverted(minecraft.level);

        // The map is copied, so later changes by the caller do not reach it, but the arrays inside
        // are shared; Map.copyOf rejects null keys and values.
        worlds = Map.copyOf(next);

        // With no level loaded there is nothing to rebuild; the renderer reloads only when this
        // level's answer flips.
        if (minecraft.level != null && was != inverted(minecraft.level)) {
            minecraft.levelRenderer.allChanged();
        }
    }

    /** Forgets every world. */
    public static void clear() {
        worlds = Map.of();
    }

    /** Whether {@code level}'s shape is inverted. */
    public static boolean inverted(Level level) {
        if (level == null) {
            return false;
        }
        // Keyed by the dimension's location string, such as "minecraft:overworld", which must
        // match the server's keys.
        int[] data = worlds.get(level.dimension().location().toString());

        // Only the first entry is read, so every array the server sends needs at least one
        // element.
        return data != null && data[0] == WorldShape.INVERTED.ordinal();
    }

    /** The ambient light of {@code level}: the set value in an inverted world, zero everywhere else. */
    public static float ambient(Level level) {
        return inverted(level) ? ambient : 0f;
    }

    /** Sets the ambient light of inverted worlds, clamped to between zero and one. */
    public static void ambient(float value) {
        // For example, 1.4 is stored as 1 and -0.2 as 0.
        ambient = Math.max(0f, Math.min(1f, value));
    }
}
