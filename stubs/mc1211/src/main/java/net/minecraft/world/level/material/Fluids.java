// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.material.Fluids.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid EMPTY = new Fluid();
    public static final FlowingFluid WATER = new FlowingFluid(1, 5), LAVA = new FlowingFluid(2, 30);
}
