// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.Component (SRG names).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;
import net.minecraft.locale.Language;

public interface Component extends Message {
	static MutableComponent m_237113_(String text) { return new MutableComponent(text); }
	/**
	 * The key is translated once at creation, unlike vanilla, which resolves it when the text is
	 * read.
	 */
	static MutableComponent m_237115_(String key) { return new MutableComponent(Language.m_128107_().m_6834_(key, key)); }
}
