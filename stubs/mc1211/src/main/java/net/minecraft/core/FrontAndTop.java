// Stand-in for Minecraft 1.21.1's net.minecraft.core.FrontAndTop.
package net.minecraft.core;

import static net.minecraft.core.Direction.*;

public enum FrontAndTop {
    DOWN_EAST(DOWN, EAST), DOWN_NORTH(DOWN, NORTH), DOWN_SOUTH(DOWN, SOUTH), DOWN_WEST(DOWN, WEST),
    UP_EAST(UP, EAST), UP_NORTH(UP, NORTH), UP_SOUTH(UP, SOUTH), UP_WEST(UP, WEST),
    WEST_UP(WEST, UP), EAST_UP(EAST, UP), NORTH_UP(NORTH, UP), SOUTH_UP(SOUTH, UP);

    private final Direction front, top;

    FrontAndTop(Direction front, Direction top) { this.front = front; this.top = top; }
    public Direction front() { return front; }
    public Direction top() { return top; }
    public static FrontAndTop fromFrontAndTop(Direction front, Direction top) {
        for (FrontAndTop o : values()) if (o.front == front && o.top == top) return o;
        // Unmatched pairs throw here, whereas Minecraft's lookup returns null.
        throw new IllegalArgumentException(front + " " + top);
    }
}
