package cyou.rimuru.rimulib.mc1201.world;

import cyou.rimuru.rimulib.mc1201.net.RimuPacket;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * Each dimension the server has chosen a shape for, by name, with its shape's ordinal and its band.
 * At most {@link #MAX} dimensions are written and read, and each name is at most that long.
 */
public record WorldShapesPayload(Map<String, int[]> worlds) {

    public static final RimuPacket<WorldShapesPayload> TYPE = RimuPacket.of(
        new ResourceLocation("rimulib", "world_shapes"), WorldShapesPayload.class,
        WorldShapesPayload::write, WorldShapesPayload::read);

    private static final int MAX = 256;

    private static WorldShapesPayload read(final FriendlyByteBuf buf) {
        // A count above MAX is cut to MAX. The writer never sends more than MAX entries, so
        // nothing is left unread.
        final int count = Math.min(buf.m_130242_(), MAX);
        final Map<String, int[]> worlds = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            // A name repeated in the packet overwrites the earlier entry. The ordinal comes back
            // from a signed byte, which holds every WorldShape ordinal.
            worlds.put(buf.m_130136_(MAX), new int[] {buf.readByte(), buf.m_130242_(), buf.m_130242_()});
        }
        return new WorldShapesPayload(worlds);
    }

    private void write(final FriendlyByteBuf buf) {
        final int count = Math.min(worlds.size(), MAX);
        buf.m_130130_(count);
        int i = 0;
        for (final Map.Entry<String, int[]> e : worlds.entrySet()) {
            // Entries past MAX are dropped, so the written count always matches the number of
            // entries that follow.
            if (i++ >= count) break;
            buf.m_130072_(e.getKey(), MAX);
            buf.writeByte(e.getValue()[0]);
            buf.m_130130_(e.getValue()[1]);
            buf.m_130130_(e.getValue()[2]);
        }
    }
}
