// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.border.BorderChangeListener.
package net.minecraft.world.level.border;

/**
 * Only size and centre changes reach listeners here; Minecraft's interface also carries lerp,
 * warning and damage changes.
 */
public interface BorderChangeListener {
    void onBorderSizeSet(WorldBorder border, double size);
    void onBorderCenterSet(WorldBorder border, double x, double z);

    /** Sets every change on another border too. */
    class DelegateBorderChangeListener implements BorderChangeListener {
        private final WorldBorder worldBorder;

        public DelegateBorderChangeListener(WorldBorder worldBorder) { this.worldBorder = worldBorder; }
        public void onBorderSizeSet(WorldBorder border, double size) { worldBorder.setSize(size); }
        public void onBorderCenterSet(WorldBorder border, double x, double z) { worldBorder.setCenter(x, z); }
    }
}
