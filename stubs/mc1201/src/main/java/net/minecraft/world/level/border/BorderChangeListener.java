// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.border.BorderChangeListener (SRG names).
package net.minecraft.world.level.border;

public interface BorderChangeListener {
	void m_6312_(WorldBorder border, double size);
	void m_7721_(WorldBorder border, double x, double z);

	/** Sets every change on another border too. */
	class DelegateBorderChangeListener implements BorderChangeListener {
		private final WorldBorder worldBorder;

		public DelegateBorderChangeListener(WorldBorder worldBorder) { this.worldBorder = worldBorder; }

		public void m_6312_(WorldBorder border, double size) { worldBorder.m_61917_(size); }
		public void m_7721_(WorldBorder border, double x, double z) { worldBorder.m_61949_(x, z); }
	}
}
