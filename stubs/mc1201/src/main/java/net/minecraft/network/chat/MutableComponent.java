// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.MutableComponent (SRG names).
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

public class MutableComponent implements Component {
	private final StringBuilder text;
	private Style style = Style.f_131099_;

	MutableComponent(String text) { this.text = new StringBuilder(text); }

	public MutableComponent m_130938_(UnaryOperator<Style> op) { style = op.apply(style); return this; }
	public String getString() { return text.toString(); }
	/**
	 * Gives the plain text, unlike vanilla's debug form with the contents and style.
	 */
	public String toString() { return getString(); }
}
