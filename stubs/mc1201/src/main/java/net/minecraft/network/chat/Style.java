// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Style (SRG names).
package net.minecraft.network.chat;

public final class Style {
	public static final Style f_131099_ = new Style(null);
	private final Integer color;

	private Style(Integer color) { this.color = color; }

	/**
	 * The colour is kept as a bare Integer rather than Minecraft's TextColor.
	 */
	public Style m_178520_(int rgb) { return new Style(rgb); }
	public Integer color() { return color; }
}
