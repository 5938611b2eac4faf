package cyou.rimuru.rimulib.mc1211.net;

import static org.junit.jupiter.api.Assertions.*;

import cyou.rimuru.rimulib.mc1211.erase.ErasePayload;
import cyou.rimuru.rimulib.mc1211.world.WorldShape;
import cyou.rimuru.rimulib.mc1211.world.WorldShapes;
import cyou.rimuru.rimulib.mc1211.world.WorldShapesPayload;
import java.nio.file.Path;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.neoforge.Host;

class RimuNetTest {
    @Test
    void anErasedEntityLeavesTheClientsLevel(@TempDir Path dir) {
        Host host = Host.start(dir.resolve("world"));
        var level = host.minecraft().level;
        Entity zombie = EntityType.ZOMBIE.create(level);
        level.addEntity(zombie);
        assertSame(zombie, level.getEntity(zombie.getId()));
        RimuNet.send(host.player(), new ErasePayload(new int[] {zombie.getId(), -5}));
        host.tick(2);
        assertNull(level.getEntity(zombie.getId()));
        assertTrue(zombie.isRemoved());
        host.stop();
    }

    @Test
    void aClientWithoutTheChannelIsSentNothing(@TempDir Path dir) {
        Host host = Host.start(dir.resolve("world"));
        WorldShapes.set(host.server(), Level.OVERWORLD, WorldShape.INVERTED, true);
        ServerPlayer vanilla = host.connect(false);
        assertFalse(RimuNet.canSend(vanilla, WorldShapesPayload.TYPE));
        assertTrue(RimuNet.canSend(host.player(), WorldShapesPayload.TYPE));
        WorldShapes.broadcast(host.server());
        host.tick(3);
        assertTrue(host.vanillaReceived.stream().noneMatch(p -> p instanceof ClientboundCustomPayloadPacket));
        host.stop();
    }
}
