/*
 * Carries each shaped dimension's name with its shape ordinal, lo and hi from server to client,
 * written as a count and then, per entry, a string, a byte and two varints, with both sides
 * capping entries and name length at 256.
 */
package cyou.rimuru.rimulib.mc1211.world;

import cyou.rimuru.rimulib.mc1211.net.RimuPacket;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** The list of shaped dimensions as the client gets it: name to shape ordinal, lo and hi. */
public record WorldShapesPayload(Map<String, int[]> worlds) {

    /**
     * WorldEvents registers this as server-to-client, and WorldShapes checks it before sending.
     */
    public static final RimuPacket<WorldShapesPayload> TYPE = RimuPacket.of(
            ResourceLocation.fromNamespaceAndPath("rimulib", "world_shapes"),
            WorldShapesPayload.class,
            WorldShapesPayload::write,
            WorldShapesPayload::read);

    private static final int MAX = 256;

    private static WorldShapesPayload read(final FriendlyByteBuf buf) {
        final int count = Math.min(buf.readVarInt(), MAX);
        final Map<String, int[]> worlds = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            // Key order matches write, so lo and hi come back in place.
            worlds.put(buf.readUtf(MAX), new int[]{buf.readByte(), buf.readVarInt(), buf.readVarInt()});
        }
        return new WorldShapesPayload(worlds);
    }

    private void write(final FriendlyByteBuf buf) {
        final int count = Math.min(worlds.size(), MAX);
        buf.writeVarInt(count);
        // Writes no more entries than the count says
        int i = 0;
        for (final Map.Entry<String, int[]> e : worlds.entrySet()) {
            // With 300 dimensions the count says 256, so writing stops after 256 entries and the
            // reader, which reads exactly count entries, stays aligned.
            if (i++ >= count) {
                break;
            }
            buf.writeUtf(e.getKey(), MAX);
            buf.writeByte(e.getValue()[0]);
            buf.writeVarInt(e.getValue()[1]);
            buf.writeVarInt(e.getValue()[2]);
        }
    }
}
