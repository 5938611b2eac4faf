/*
 * Carries entity ids as a Rimulib packet. write puts the count first, then each id, and read takes
 * them back in that order, so the two must stay in step.
 */
package cyou.rimuru.rimulib.mc1201.erase;

import cyou.rimuru.rimulib.mc1201.net.RimuPacket;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/** The ids of the entities a client should drop: an erased entity and its parts. */
public record ErasePayload(int[] ids) {

    public static final RimuPacket<ErasePayload> TYPE = RimuPacket.of(
        new ResourceLocation("rimulib", "erase"), ErasePayload.class,
        ErasePayload::write, ErasePayload::read);

    private static ErasePayload read(final FriendlyByteBuf buf) {
        // The count sizes the array, so an empty payload travels as a lone zero count.
        final int[] ids = new int[buf.m_130242_()];
        for (int i = 0; i < ids.length; i++) ids[i] = buf.m_130242_();
        return new ErasePayload(ids);
    }

    private void write(final FriendlyByteBuf buf) {
        buf.m_130130_(ids.length);
        for (final int id : ids) buf.m_130130_(id);
    }
}
