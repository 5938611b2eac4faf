// Stand-in for Minecraft 1.20.1's net.minecraft.client.multiplayer.ClientLevel (SRG names): the client's copy of a level.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final ClientPacketListener connection;

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension, RegistryAccess registries) {
        super(dimension, registries, true);
        this.connection = connection;
    }

    /** putNonPlayerEntity: the entity under the server's id, replacing one already there. */
    public void m_104627_(int id, Entity entity) {
        m_171642_(id, Entity.RemovalReason.DISCARDED);
        entity.m_20234_(id);
        m_7967_(entity);
    }

    /** removeEntity: marks it removed, and its level callback takes it out. */
    public void m_171642_(int id, Entity.RemovalReason reason) {
        Entity entity = m_6815_(id);
        if (entity != null) entity.m_142467_(reason);
    }

    /** tickEntities. */
    public void m_104804_() {
        tickEntities();
    }

    /** getShade: a face's brightness, with no constant ambient light. */
    public float m_7717_(Direction direction, boolean shade) {
        if (!shade) return 1.0F;
        return switch (direction) {
            case DOWN -> 0.5F;
            case UP -> 1.0F;
            case NORTH, SOUTH -> 0.8F;
            default -> 0.6F;
        };
    }

    @Override
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {
        Minecraft.m_91087_().m_91106_().m_120367_(new SimpleSoundInstance(sound, volume, pitch));
    }
}
