package cyou.rimuru.rimulib.mc1201.skill;

/**
 * The range a tunable value moves in: {@code min} to {@code max}, starting at {@code initial}.
 * A factor range is spread evenly by ratio along its slider, so 1× sits where 0.5× and 2× are
 * equally far away; any other range is spread evenly by difference. With {@code blocks} above 0
 * the value is a distance counted in whole notches of that many blocks.
 */
public record Power(float min, float max, float initial, boolean factor, float blocks) {

    /** Notches along a slider whose range has no block size. */
    private static final int NOTCHES = 20;

    /** The value pinned into the range. */
    public float clamp(float value) {
        return Math.max(min, Math.min(max, value));
    }

    /** The nearest value the range holds: clamped, and on a whole block notch where it has one. */
    public float snap(float value) {
        float v = clamp(value);
        return blocks > 0 ? clamp(Math.round(v / blocks) * blocks) : v;
    }

    /** The value at {@code along} on the slider: 0 gives min, 1 gives max. */
    public float at(float along) {
        float t = Math.max(0, Math.min(1, along));
        return snap(factor ? (float) (min * Math.pow(max / min, t)) : min + (max - min) * t);
    }

    /** One notch up ({@code dir} 1) or down (-1) from {@code current}: a block, else a twentieth of the slider. */
    public float step(float current, int dir) {
        if (blocks > 0) return snap(current + dir * blocks);
        float along = factor
                ? (float) (Math.log(current / min) / Math.log(max / min))
                : (current - min) / (max - min);
        return at(along + dir / (float) NOTCHES);
    }
}
