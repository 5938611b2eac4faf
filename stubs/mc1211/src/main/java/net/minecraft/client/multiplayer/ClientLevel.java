// Stand-in for Minecraft 1.21.1's net.minecraft.client.multiplayer.ClientLevel: the entities the client knows.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    private final Minecraft minecraft;

    public ClientLevel(Minecraft minecraft, ResourceKey<Level> dimension, RegistryAccess registryAccess, Holder<DimensionType> type) {
        super(dimension, registryAccess, type, true);
        this.minecraft = minecraft;
    }

    /** Adds an entity the server told of, replacing one with its id. */
    public void addEntity(Entity entity) {
        removeEntity(entity.getId(), Entity.RemovalReason.DISCARDED);
        addFreshEntity(entity);
    }

    public void removeEntity(int id, Entity.RemovalReason reason) {
        Entity entity = getEntity(id);
        if (entity != null) entity.setRemoved(reason);
    }

    @Override
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        // The position and distanceDelay are ignored here, while the game plays the sound at x, y,
        // z and may delay it by distance.
        minecraft.getSoundManager().play(new SimpleSoundInstance(sound, source, volume, pitch));
    }

    /** How bright a face pointing this way is shaded. */
    public float getShade(Direction direction, boolean shade) {
        // The dimension's constant ambient light is ignored here, though in the game it changes
        // these shades.
        if (!shade) return 1.0F;
        return switch (direction) {
            case DOWN -> 0.5F;
            case UP -> 1.0F;
            case NORTH, SOUTH -> 0.8F;
            case WEST, EAST -> 0.6F;
        };
    }
}
