/*
 * Checks two paths through RimuNet on a running Host. An ErasePayload sent to the player removes
 * the listed entity from the client's level. A player joined without Rimulib's channel cannot be
 * sent WorldShapesPayload, and a broadcast sends it no custom payload packet. Each test starts and
 * stops its own Host.
 */
package cyou.rimuru.rimulib.mc1201.net;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.mc1201.erase.ErasePayload;
import cyou.rimuru.rimulib.mc1201.world.WorldShape;
import cyou.rimuru.rimulib.mc1201.world.WorldShapes;
import cyou.rimuru.rimulib.mc1201.world.WorldShapesPayload;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.forge.Host;

class RimuNetTest {
    @Test
    void anErasedEntityLeavesTheClientsLevel(@TempDir Path dir) {
        Host host = Host.start(dir.resolve("world"));
        var level = host.minecraft().f_91073_;
        Zombie zombie = new Zombie(level);
        // The zombie exists only in the client level, under its own id.
        level.m_104627_(zombie.m_19879_(), zombie);
        assertSame(zombie, level.m_6815_(zombie.m_19879_()));
        // The id -5 matches no entity, yet the listed zombie is still removed.
        RimuNet.send(host.player(), new ErasePayload(new int[] {zombie.m_19879_(), -5}));
        host.tick(2);
        assertNull(level.m_6815_(zombie.m_19879_()));
        assertTrue(zombie.m_213877_());
        host.stop();
    }

    @Test
    void aClientWithoutTheChannelIsSentNothing(@TempDir Path dir) {
        Host host = Host.start(dir.resolve("world"));
        // Sets a shape so that broadcast has something to send.
        WorldShapes.set(host.server(), Level.f_46428_, WorldShape.INVERTED, true);
        List<Packet<?>> sent = new ArrayList<>();
        // Joins with an empty channel set, and every packet sent to this player lands in sent.
        ServerPlayer vanilla = host.server().join("Vanilla", Set.of(), sent::add);
        assertFalse(RimuNet.canSend(vanilla, WorldShapesPayload.TYPE));
        assertTrue(RimuNet.canSend(host.player(), WorldShapesPayload.TYPE));
        WorldShapes.broadcast(host.server());
        host.tick(3);
        assertTrue(sent.stream().noneMatch(p -> p instanceof ClientboundCustomPayloadPacket));
        host.stop();
    }
}
