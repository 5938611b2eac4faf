// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.projectile.Projectile.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    /** Stand-in: nothing here fires a projectile, so none has an owner. */
    public Entity getOwner() { return null; }
}
