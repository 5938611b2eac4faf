// Stand-in for Minecraft 1.21.1's net.minecraft.world.entity.item.ItemEntity.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private Entity thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public void setThrower(Entity thrower) { this.thrower = thrower; }
    public Entity getOwner() { return thrower; }
}
