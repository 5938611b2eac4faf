// Stand-in for Minecraft 1.20.1's net.minecraft.client.Options (SRG names): key mappings, hideGui and options.txt.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Options {
    /** keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift. */
    public final KeyMapping f_92085_ = move("key.forward", 87);
    public final KeyMapping f_92086_ = move("key.left", 65);
    public final KeyMapping f_92087_ = move("key.back", 83);
    public final KeyMapping f_92088_ = move("key.right", 68);
    public final KeyMapping f_92089_ = move("key.jump", 32);
    public final KeyMapping f_92090_ = move("key.sneak", 340);
    /** keyMappings. */
    public KeyMapping[] f_92059_ = {f_92085_, f_92086_, f_92087_, f_92088_, f_92089_, f_92090_};
    /** hideGui. */
    public boolean f_92062_;
    private final Path optionsFile;

    /**
     * Unlike Minecraft's constructor, which loads options.txt at once, this reads nothing until
     * m_92140_ is called.
     */
    public Options(Minecraft minecraft, Path gameDirectory) {
        optionsFile = gameDirectory.resolve("options.txt");
    }

    private static KeyMapping move(String name, int key) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, key, "key.categories.movement");
    }

    /** load: the key bindings saved in options.txt, if any. */
    public void m_92140_() {
        try {
            if (!Files.exists(optionsFile)) return;
            for (String line : Files.readAllLines(optionsFile)) {
                int colon = line.indexOf(':');
                for (KeyMapping mapping : f_92059_) {
                    if (colon > 0 && line.substring(0, colon).equals("key_" + mapping.m_90860_()))
                        mapping.m_90848_(InputConstants.m_84851_(line.substring(colon + 1)));
                }
            }
            KeyMapping.m_90854_();
        } catch (IOException e) {
            // Minecraft logs a load failure and carries on, but this stub throws.
            throw new UncheckedIOException(e);
        }
    }

    /** save. */
    public void m_92169_() {
        List<String> lines = new ArrayList<>();
        // Only key lines are written here; Minecraft saves every option and logs failures instead
        // of throwing.
        for (KeyMapping mapping : f_92059_) lines.add("key_" + mapping.m_90860_() + ":" + mapping.m_90865_());
        try {
            Files.write(optionsFile, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
