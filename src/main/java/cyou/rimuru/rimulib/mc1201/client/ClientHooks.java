package cyou.rimuru.rimulib.mc1201.client;

import java.util.function.BooleanSupplier;

/**
 * What the client mixins ask before they let the game have its input, its turn and its hand.
 * Each rule is set once at client start; until then nothing is held, limited or hidden.
 */
public final class ClientHooks {

    /** Limits a mouse-look delta; null leaves it as it is. */
    @FunctionalInterface
    public interface Turn {
        double[] limit(double dx, double dy);
    }

    private static BooleanSupplier holdInput = () -> false;
    private static Turn limitTurn = (dx, dy) -> null;
    private static BooleanSupplier hideHand = () -> false;

    private ClientHooks() {
    }

    /** While the rule holds, movement input is held at rest. */
    public static void holdInput(BooleanSupplier rule) {
        holdInput = rule;
    }

    public static void limitTurn(Turn rule) {
        limitTurn = rule;
    }

    /** While the rule holds, the first-person hand is not drawn. */
    public static void hideHand(BooleanSupplier rule) {
        hideHand = rule;
    }

    public static boolean inputHeld() {
        return holdInput.getAsBoolean();
    }

    /** The turn to make of a mouse-look delta {dx, dy}. */
    public static double[] turn(double dx, double dy) {
        double[] limited = limitTurn.limit(dx, dy);
        return limited != null ? limited : new double[] { dx, dy };
    }

    public static boolean handHidden() {
        return hideHand.getAsBoolean();
    }
}
