// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityInLevelCallback;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.entity.PartEntity;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private AABB bb;
    private float yRot, xRot;
    public float yRotO, xRotO;
    public int tickCount, invulnerableTime;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    protected final SynchedEntityData entityData = new SynchedEntityData();
    private RemovalReason removalReason;
    private EntityInLevelCallback levelCallback = EntityInLevelCallback.NULL;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        defineSynchedData(entityData);
        setPos(0, 0, 0);
    }
    protected void defineSynchedData(SynchedEntityData data) {}
    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public Level level() { return level; }
    public SynchedEntityData getEntityData() { return entityData; }
    /**
     * Gives the type's registry path as literal text, where Minecraft gives the custom name or the
     * type's translatable description.
     */
    public Component getName() { return Component.literal(EntityType.getKey(type).getPath()); }

    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
        float w = type.getWidth() / 2;
        bb = new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
        levelCallback.onMove();
    }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); yRotO = this.yRot = yRot; xRotO = this.xRot = xRot; }
    public AABB getBoundingBox() { return bb; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float v) { yRot = v; }
    public void setXRot(float v) { xRot = v; }
    public float getViewYRot(float partial) { return partial == 1f ? yRot : Mth.lerp(partial, yRotO, yRot); }
    public float getViewXRot(float partial) { return partial == 1f ? xRot : Mth.lerp(partial, xRotO, xRot); }

    public void tick() { baseTick(); }
    /**
     * Keeps only the tick and cooldown counters and the old rotations, with none of Minecraft's
     * fire, water or portal handling.
     */
    public void baseTick() {
        tickCount++;
        if (invulnerableTime > 0) invulnerableTime--;
        yRotO = yRot;
        xRotO = xRot;
    }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean isAlive() { return !isRemoved(); }

    /**
     * Always succeeds, while Minecraft refuses when already riding that vehicle, when the vehicle
     * cannot take the passenger or when a mount event is cancelled.
     */
    public boolean startRiding(Entity vehicle) {
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }
    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }
    public Entity getVehicle() { return vehicle; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public Iterable<Entity> getIndirectPassengers() {
        List<Entity> all = new ArrayList<>();
        for (Entity p : passengers) { all.add(p); p.getIndirectPassengers().forEach(all::add); }
        return all;
    }

    public boolean isRemoved() { return removalReason != null; }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void setRemoved(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.shouldDestroy()) stopRiding();
        getPassengers().forEach(Entity::stopRiding);
        levelCallback.onRemove(reason);
    }
    public void setLevelCallback(EntityInLevelCallback callback) { levelCallback = callback; }
    /** NeoForge: multipart entities and their parts. */
    public boolean isMultipartEntity() { return false; }
    public PartEntity<?>[] getParts() { return null; }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION;

        public boolean shouldDestroy() { return ordinal() < 2; }
    }
}
