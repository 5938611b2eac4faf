// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.LevelHeightAccessor.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int getHeight();
    int getMinBuildHeight();
    default int getMaxBuildHeight() { return getMinBuildHeight() + getHeight(); }
    default int getSectionsCount() { return getHeight() >> 4; }
    /**
     * Minecraft shifts y and the minimum to sections separately, so results differ unless the
     * minimum build height is a multiple of 16.
     */
    default int getSectionIndex(int y) { return (y - getMinBuildHeight()) >> 4; }
    default int getSectionYFromSectionIndex(int index) { return index + (getMinBuildHeight() >> 4); }
    default boolean isOutsideBuildHeight(int y) { return y < getMinBuildHeight() || y >= getMaxBuildHeight(); }
}
