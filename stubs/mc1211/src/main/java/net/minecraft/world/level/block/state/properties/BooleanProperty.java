// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.state.properties.BooleanProperty.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class BooleanProperty extends Property<Boolean> {
    /**
     * Minecraft lists true before false.
     */
    protected BooleanProperty(String name) { super(name, List.of(false, true)); }
    public static BooleanProperty create(String name) { return new BooleanProperty(name); }
}
