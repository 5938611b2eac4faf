// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.MutableComponent.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;
import net.minecraft.locale.Language;

// Literal text, or a translation key with its arguments, looked up when read.
public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }
    public MutableComponent withStyle(UnaryOperator<Style> op) { style = op.apply(style); return this; }
    public String getString() {
        if (args == null) return text;
        Object[] shown = args.clone();
        for (int i = 0; i < shown.length; i++) if (shown[i] instanceof Component c) shown[i] = c.getString();
        // Any Java format spec works here; vanilla translations only understand %s, %n$s and %%.
        return String.format(Language.getInstance().getOrDefault(text, text), shown);
    }
    @Override public String toString() { return getString(); }
}
