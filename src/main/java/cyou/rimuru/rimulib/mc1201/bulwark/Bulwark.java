package cyou.rimuru.rimulib.mc1201.bulwark;

import cyou.rimuru.rimulib.mc1201.net.RimuNet;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Wards that shelter a box of a level from erasure until their end tick.
 * Nothing raises a ward yet: these members work over the wards there are, and with none nothing is sheltered.
 */
public final class Bulwark {

    /** The wards standing, in the order they were raised. */
    private static final List<Ward> WARDS = new ArrayList<>();

    private Bulwark() {
    }

    private record Ward(ServerLevel level, AABB box, int until) {
    }

    /** Whether a ward of this level holds the position. */
    public static boolean shelters(ServerLevel level, Vec3 pos) {
        for (Ward ward : WARDS) {
            // The box holds its min corner but not its max, like AABB's own test.
            AABB box = ward.box;
            if (ward.level == level
                && pos.f_82479_ >= box.f_82288_ && pos.f_82479_ < box.f_82291_
                && pos.f_82480_ >= box.f_82289_ && pos.f_82480_ < box.f_82292_
                && pos.f_82481_ >= box.f_82290_ && pos.f_82481_ < box.f_82293_) {
                return true;
            }
        }
        return false;
    }

    /**
     * Once a server tick: drops the wards that ran out or whose level the server no longer runs,
     * and when any fell, sends what stands to each player who can receive it.
     */
    public static void tick(MinecraftServer server) {
        int now = server.m_129921_();
        if (!WARDS.removeIf(w -> now > w.until || server.m_129880_(w.level.m_46472_()) != w.level)) {
            return;
        }
        List<BulwarkPayload.Ward> left = new ArrayList<>();
        for (Ward w : WARDS) {
            left.add(new BulwarkPayload.Ward(w.level.m_46472_().m_135782_().toString(), w.box, w.until - now));
        }
        BulwarkPayload payload = new BulwarkPayload(left);
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            if (RimuNet.canSend(player, BulwarkPayload.TYPE)) {
                RimuNet.send(player, payload);
            }
        }
    }
}
