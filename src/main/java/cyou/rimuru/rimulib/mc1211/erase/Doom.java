package cyou.rimuru.rimulib.mc1211.erase;

import cyou.rimuru.rimulib.mc1211.Rimulib;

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
 * Follows players struck by erasure for a while after the blow. While such a
 * player is alive they are struck again; if they die without the death being
 * counted in their stats, the death screen is sent to them by hand.
 */
public final class Doom {

    /** Ticks a struck player is followed after the last blow. */
    private static final int WATCH = 400;

    /** Every player being followed. */
    private static final List<Fallen> FALLEN = new ArrayList<>();

    /** The entity data a living entity keeps its health in, where reflection can reach it; null otherwise. */
    private static final EntityDataAccessor<Float> HEALTH = health();

    private Doom() {
    }

    /** Starts following a struck player, or refreshes the blow they are followed for. */
    static void fell(ServerLevel level, ServerPlayer player, DamageSource source) {
        // At 20 ticks a second, 400 ticks follow the player for about 20 seconds after the latest
        // blow.
        int until = level.getServer().getTickCount() + WATCH;
        for (Fallen fallen : FALLEN) {
            // Matched by object identity, so a new player object for the same person is a separate
            // entry.
            if (fallen.body == player) {
                fallen.source = source;
                fallen.until = until;
                return;
            }
        }
        // The death count is taken before the first blows land, so a death they cause can be
        // checked against it.
        FALLEN.add(new Fallen(player, source, deaths(player), until));
    }

    /** Whether {@code player} is being followed. */
    public static boolean doomed(ServerPlayer player) {
        for (Fallen fallen : FALLEN) {
            if (fallen.body == player) {
                return true;
            }
        }
        return false;
    }

    /** Stops following {@code player}. */
    public static void spare(ServerPlayer player) {
        // Removes every entry for this player object.
        FALLEN.removeIf(fallen -> fallen.body == player);
    }

    /** Sets {@code victim}'s synced health to zero directly, where the accessor was found. */
    public static void zero(LivingEntity victim) {
        if (HEALTH == null) {
            return;
        }
        // Failures are ignored, so a blow never fails just because the direct write does.
        try {
            victim.getEntityData().set(HEALTH, 0f);
        } catch (RuntimeException ignored) {
        }
    }

    /**
     * Strikes every followed player who is alive again, and sends the death
     * screen to one who died without the death being counted.
     */
    public static void tick(MinecraftServer server) {
        // Avoids reading the tick count when nobody is followed.
        if (FALLEN.isEmpty()) {
            return;
        }

        int now = server.getTickCount();
        Iterator<Fallen> it = FALLEN.iterator();
        while (it.hasNext()) {
            Fallen remembered = it.next();
            ServerPlayer body = remembered.body;

            // Dropped once expired, gone from the server, or in creative or spectator mode.
            if (now > remembered.until
                    || server.getPlayerList().getPlayer(body.getUUID()) != body
                    || body.isCreative() || body.isSpectator()) {
                // Removed through the iterator, because removing from FALLEN while looping would
                // throw ConcurrentModificationException.
                it.remove();
                continue;
            }

            if (body.isAlive() && body.level() instanceof ServerLevel level) {
                // A living player is owed a fresh check, so a later death is examined again.
                remembered.shown = false;
                // Deaths before these blows, to tell whether the next death is counted.
                remembered.deaths = deaths(body);
                // The reset and the new count come before the blows, so a death they cause is
                // checked in this same tick.
                Erasure.blows(level, body, remembered.source);
            }
            if (!body.isAlive() && !remembered.shown) {
                remembered.shown = true;
                // A death the stats did not count gets its screen by hand.
                if (deaths(body) <= remembered.deaths) {
                    show(body);
                }
            }
        }
    }

    /** Sends the death screen to {@code body} by hand. */
    private static void show(ServerPlayer body) {
        // Health is zeroed before the packet, so the synced health is already zero when the screen
        // arrives.
        zero(body);
        body.connection.send(new ClientboundPlayerCombatKillPacket(
                body.getId(), body.getCombatTracker().getDeathMessage()));
        Rimulib.log().info("[doom] {} had their death swallowed so the death screen was sent by hand",
                body.getName().getString());
    }

    private static int deaths(ServerPlayer player) {
        // Reads the custom DEATHS statistic that the server keeps per player.
        return player.getStats().getValue(Stats.CUSTOM.get(Stats.DEATHS));
    }

    /** Finds the first static float entity data field in {@link LivingEntity}, taken to be its health. */
    private static EntityDataAccessor<Float> health() {
        // Only static fields of type EntityDataAccessor whose type argument is Float are
        // considered, and the first one that reflection returns wins.
        for (Field field : LivingEntity.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != EntityDataAccessor.class) {
                continue;
            }
            Type type = field.getGenericType();
            // A raw field has no ParameterizedType and is skipped.
            if (type instanceof ParameterizedType parameterized
                    && parameterized.getActualTypeArguments()[0] == Float.class) {
                try {
                    field.setAccessible(true);
                    return (EntityDataAccessor<Float>) field.get(null);
                } catch (ReflectiveOperationException | RuntimeException ignored) {
                    // If access fails, HEALTH stays null and zero() does nothing.
                    return null;
                }
            }
        }
        return null;
    }

    /** One followed player, and until when they are followed. */
    private static final class Fallen {
        final ServerPlayer body;
        /** The damage source of the blows, used for the next blows. */
        DamageSource source;
        /** Their death count before the last blows. */
        int deaths;
        /**
         * The server tick after which this entry is dropped.
         */
        int until;
        /**
         * Whether the current death has already been checked, so it is checked only once.
         */
        boolean shown;

        Fallen(ServerPlayer body, DamageSource source, int deaths, int until) {
            this.body = body;
            this.source = source;
            this.deaths = deaths;
            this.until = until;
        }
    }
}
