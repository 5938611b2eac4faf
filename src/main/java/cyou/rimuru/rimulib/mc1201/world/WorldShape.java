package cyou.rimuru.rimulib.mc1201.world;

/**
 * The shape a dimension can take. The packet writes the ordinal and saved files write the name, so
 * neither the order nor the names may change.
 */
public enum WorldShape {

    /** Land right side up, taken straight. */
    NORMAL,
    /** Land held between lo and hi by flipping the box. */
    INVERTED,
    /** Land shaped by a named shaper. */
    CUSTOM
}
