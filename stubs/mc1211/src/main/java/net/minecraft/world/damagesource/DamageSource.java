// Stand-in for Minecraft 1.21.1's net.minecraft.world.damagesource.DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causing;

    public DamageSource(Holder<DamageType> type, Entity causing) { this.type = type; this.causing = causing; }
    public DamageType type() { return type.value(); }
    public Entity getEntity() { return causing; }
}
