package cyou.rimuru.rimulib.mc1201.erase;

import cyou.rimuru.rimulib.mc1201.Rimulib;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundPlayerCombatKillPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

/**
 * Keeps erased players down for a while, and sends the death screen by hand when their death was
 * swallowed.
 */
public final class Doom {

    /**
     * How long a fallen player is kept down, in ticks.
     */
    private static final int WATCH = 400;
    /**
     * Everyone who is being kept down, and until when.
     */
    private static final List<Fallen> FALLEN = new ArrayList<>();
    /**
     * Looked up once; when no field matches this is null, and zero() then does nothing.
     */
    private static final EntityDataAccessor<Float> HEALTH = health();

    private Doom() {
    }

    /**
     * Entries are matched with ==, so a different ServerPlayer object for the same player is never
     * matched.
     */
    private static final class Fallen {
        final ServerPlayer body;
        /**
         * The source of the fatal blow.
         */
        DamageSource source;
        /**
         * The death count from the statistics at the last baseline; a later death that leaves it
         * unchanged counts as swallowed.
         */
        int deaths;
        /**
         * Server tick after which the entry is dropped.
         */
        int until;
        /**
         * Whether the death screen has been handled for the current death.
         */
        boolean shown;

        Fallen(ServerPlayer body, DamageSource source, int deaths, int until) {
            this.body = body;
            this.source = source;
            this.deaths = deaths;
            this.until = until;
        }
    }

    /**
     * A player has fallen and is kept down until the watch runs out.
     */
    static void fell(ServerLevel level, ServerPlayer player, DamageSource source) {
        int until = level.m_7654_().m_129921_() + WATCH;
        // A second fall refreshes the source and the end tick but keeps the recorded death count
        // and the shown flag.
        for (Fallen f : FALLEN) {
            if (f.body == player) {
                f.source = source;
                f.until = until;
                return;
            }
        }
        // Erasure calls this before dealing the blows, so the count taken here is from before this
        // death.
        FALLEN.add(new Fallen(player, source, deaths(player), until));
    }

    /**
     * Whether the player is being kept down.
     */
    public static boolean doomed(ServerPlayer player) {
        for (Fallen f : FALLEN) {
            if (f.body == player) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops keeping the player down.
     */
    public static void spare(ServerPlayer player) {
        FALLEN.removeIf(f -> f.body == player);
    }

    /**
     * Writes zero straight into the entity's synced health.
     */
    public static void zero(LivingEntity victim) {
        if (HEALTH == null) {
            return;
        }
        try {
            // Any failure is swallowed so that the caller's killing carries on.
            victim.m_20088_().m_135381_(HEALTH, 0.0f);
        } catch (RuntimeException e) {
            // nowhere to write it
        }
    }

    /**
     * Once a tick: kills fallen players again while they stand, and drops them once the watch ends
     * or they leave, turn creative or spectate.
     */
    public static void tick(MinecraftServer server) {
        if (FALLEN.isEmpty()) {
            return;
        }
        int now = server.m_129921_();
        // An explicit iterator is used so entries can be removed during the walk.
        for (Iterator<Fallen> it = FALLEN.iterator(); it.hasNext(); ) {
            Fallen f = it.next();
            ServerPlayer body = f.body;
            // Dropped once the watch is past, or when the player list no longer maps this UUID to
            // this same object, or for the two mode checks the method comment names.
            if (now > f.until
                || server.m_6846_().m_11259_(body.m_20148_()) != body
                || body.m_7500_()
                || body.m_5833_()) {
                it.remove();
                continue;
            }
            // Standing again: re-arm the screen for the next death, take the current count as the
            // new baseline, then strike again.
            if (body.m_6084_() && body.m_9236_() instanceof ServerLevel level) {
                f.shown = false;
                f.deaths = deaths(body);
                Erasure.blows(level, body, f.source);
            }
            // Only a death that never reached the statistics gets its screen sent by hand.
            if (!body.m_6084_() && !f.shown) {
                // Set before the check, so each death is examined once however long the player
                // stays down.
                f.shown = true;
                // A count that rose means this death reached the statistics and needs nothing
                // more.
                if (deaths(body) <= f.deaths) {
                    show(body);
                }
            }
        }
    }

    private static void show(ServerPlayer body) {
        zero(body);
        body.f_8906_.m_9829_(new ClientboundPlayerCombatKillPacket(body.m_19879_(),
            body.m_21231_().m_19293_()));
        Rimulib.log().info("[doom] {} had their death swallowed so the death screen was sent by hand",
            body.m_7755_().getString());
    }

    private static int deaths(ServerPlayer player) {
        return player.m_8951_().m_13015_(Stats.f_12988_.m_12902_(Stats.f_12935_));
    }

    private static EntityDataAccessor<Float> health() {
        // Takes the first static field whose generic type is EntityDataAccessor<Float>; if it
        // cannot be read, the result is null and no further field is tried.
        for (Field f : LivingEntity.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) || f.getType() != EntityDataAccessor.class) {
                continue;
            }
            Type type = f.getGenericType();
            if (!(type instanceof ParameterizedType p)
                || p.getActualTypeArguments()[0] != Float.class) {
                continue;
            }
            try {
                f.setAccessible(true);
                return (EntityDataAccessor<Float>) f.get(null);
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
