package cyou.rimuru.rimulib.mc1211.bulwark;

import cyou.rimuru.rimulib.mc1211.net.RimuNet;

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
                    && pos.x >= box.minX && pos.x < box.maxX
                    && pos.y >= box.minY && pos.y < box.maxY
                    && pos.z >= box.minZ && pos.z < box.maxZ) {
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
        int now = server.getTickCount();
        if (!WARDS.removeIf(w -> now > w.until || server.getLevel(w.level.dimension()) != w.level)) {
            return;
        }
        List<BulwarkPayload.Ward> left = new ArrayList<>();
        for (Ward w : WARDS) {
            left.add(new BulwarkPayload.Ward(w.level.dimension().location().toString(), w.box, w.until - now));
        }
        BulwarkPayload payload = new BulwarkPayload(left);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            if (RimuNet.canSend(player, BulwarkPayload.TYPE)) {
                RimuNet.send(player, payload);
            }
        }
    }
}
