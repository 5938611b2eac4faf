// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.network.syncher.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = new EntityDataAccessor<>(9);
    public int hurtTime, deathTime;
    public float yHeadRot, yHeadRotO;
    protected boolean dead;
    private float lastHurt, hurtDir;
    private final CombatTracker combatTracker = new CombatTracker(this);

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        setHealth(getMaxHealth());
    }
    @Override protected void defineSynchedData(SynchedEntityData data) { data.define(DATA_HEALTH_ID, 1f); }
    public float getMaxHealth() { return 20f; }
    public float getHealth() { return entityData.get(DATA_HEALTH_ID); }
    public void setHealth(float health) { entityData.set(DATA_HEALTH_ID, Mth.clamp(health, 0f, getMaxHealth())); }
    public boolean isDeadOrDying() { return getHealth() <= 0f; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0f; }
    public CombatTracker getCombatTracker() { return combatTracker; }
    public float getHurtDir() { return hurtDir; }
    public ItemStack getMainHandItem() { return ItemStack.EMPTY; }
    public ItemStack getOffhandItem() { return ItemStack.EMPTY; }

    // Within the hurt cooldown only damage above the last blow counts, by the difference.
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isRemoved() || isDeadOrDying()) return false;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
        } else {
            invulnerableTime = 20;
            hurtTime = 10;
            actuallyHurt(source, amount);
        }
        lastHurt = amount;
        if (source.getEntity() != null) hurtDir = (float) Math.toDegrees(Math.atan2(source.getEntity().getZ() - getZ(), source.getEntity().getX() - getX())) - getYRot();
        if (isDeadOrDying()) die(source);
        return true;
    }
    /**
     * Takes the full amount off health, while Minecraft first applies armour, enchantment and
     * absorption reductions and NeoForge's damage events.
     */
    protected void actuallyHurt(DamageSource source, float amount) {
        combatTracker.recordDamage(source, amount);
        setHealth(getHealth() - amount);
    }
    /** Posts NeoForge's death event; a cancelled death leaves the body as it is. */
    public void die(DamageSource source) {
        // Drops no loot and broadcasts no death entity event, unlike Minecraft.
        if (!NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) dead = true;
    }
    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        yHeadRotO = yHeadRot;
        if (isDeadOrDying() && level() instanceof ServerLevel) tickDeath();
    }
    protected void tickDeath() { if (++deathTime >= 20 && !isRemoved()) remove(RemovalReason.KILLED); }
}
