package cyou.rimuru.rimulib.mc1201.client.bulwark;

import cyou.rimuru.rimulib.mc1201.bulwark.BulwarkPayload;

import java.util.ArrayList;
import java.util.List;

/**
 * The wards the server last told this client about, each counted down until it runs out.
 * Nothing raises a ward yet: these members work over the wards there are, and with none the view stays empty.
 */
public final class BulwarkView {

    private static final List<BulwarkPayload.Ward> WARDS = new ArrayList<>();

    private BulwarkView() {
    }

    /** Takes the server's wards in place of the ones held. */
    public static void accept(List<BulwarkPayload.Ward> wards) {
        WARDS.clear();
        WARDS.addAll(wards);
    }

    /** Once a client tick: one tick off every ward, and those run out are dropped. */
    public static void tick() {
        WARDS.replaceAll(w -> new BulwarkPayload.Ward(w.level(), w.box(), w.ticks() - 1));
        WARDS.removeIf(w -> w.ticks() <= 0);
    }

    /** Forgets every ward, as the world behind them is left. */
    public static void clear() {
        WARDS.clear();
    }
}
