package cyou.rimuru.rimulib.mc1201.bulwark;

import cyou.rimuru.rimulib.mc1201.net.RimuPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.AABB;

/**
 * The wards standing, as a client gets them. At most {@link #MAX} wards are written and read.
 */
public record BulwarkPayload(List<Ward> wards) {

    public static final RimuPacket<BulwarkPayload> TYPE = RimuPacket.of(
        new ResourceLocation("rimulib", "bulwark"), BulwarkPayload.class,
        BulwarkPayload::write, BulwarkPayload::read);

    private static final int MAX = 256;

    /** One ward: its dimension by name, its box and the ticks it has left. */
    public record Ward(String level, AABB box, int ticks) {
    }

    private static BulwarkPayload read(final FriendlyByteBuf buf) {
        final int count = Math.min(buf.m_130242_(), MAX);
        final List<Ward> wards = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // Arguments are read left to right, in the order write puts them.
            wards.add(new Ward(buf.m_130136_(MAX), new AABB(buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.m_130242_()));
        }
        return new BulwarkPayload(wards);
    }

    private void write(final FriendlyByteBuf buf) {
        final List<Ward> sent = wards.subList(0, Math.min(wards.size(), MAX));
        buf.m_130130_(sent.size());
        for (final Ward w : sent) {
            buf.m_130072_(w.level(), MAX);
            buf.writeDouble(w.box().f_82288_);
            buf.writeDouble(w.box().f_82289_);
            buf.writeDouble(w.box().f_82290_);
            buf.writeDouble(w.box().f_82291_);
            buf.writeDouble(w.box().f_82292_);
            buf.writeDouble(w.box().f_82293_);
            buf.m_130130_(w.ticks());
        }
    }
}
