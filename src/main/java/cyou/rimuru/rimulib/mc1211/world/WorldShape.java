package cyou.rimuru.rimulib.mc1211.world;

/** How [WorldShapes] shapes a dimension. */
public enum WorldShape {
    /** The default, the dimension as the game makes it. */
    NORMAL,
    /** Mirrored upside down inside its band of heights. */
    INVERTED,
    /** Shaped by the shaper that is named along. */
    CUSTOM
}
