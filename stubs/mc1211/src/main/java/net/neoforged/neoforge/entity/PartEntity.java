// Stand-in for NeoForge 21.1's net.neoforged.neoforge.entity.PartEntity.
package net.neoforged.neoforge.entity;

import net.minecraft.world.entity.*;

public abstract class PartEntity<T extends Entity> extends Entity {
    private final T parent;

    public PartEntity(T parent) {
        super(parent.getType(), parent.level());
        this.parent = parent;
    }
    public T getParent() { return parent; }
}
