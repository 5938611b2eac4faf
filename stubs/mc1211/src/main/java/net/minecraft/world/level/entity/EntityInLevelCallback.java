// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.entity.EntityInLevelCallback.
package net.minecraft.world.level.entity;

import net.minecraft.world.entity.*;

public interface EntityInLevelCallback {
    EntityInLevelCallback NULL = new EntityInLevelCallback() {
        public void onMove() {}
        public void onRemove(Entity.RemovalReason reason) {}
    };

    void onMove();
    void onRemove(Entity.RemovalReason reason);
}
