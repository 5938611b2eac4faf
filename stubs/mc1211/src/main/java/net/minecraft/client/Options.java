// Stand-in for Minecraft 1.21.1's net.minecraft.client.Options: key mappings, hideGui and their options.txt.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Options {
    public final KeyMapping keyUp = new KeyMapping("key.forward", InputConstants.KEY_W, "key.categories.movement");
    public final KeyMapping keyLeft = new KeyMapping("key.left", InputConstants.KEY_A, "key.categories.movement");
    public final KeyMapping keyDown = new KeyMapping("key.back", InputConstants.KEY_S, "key.categories.movement");
    public final KeyMapping keyRight = new KeyMapping("key.right", InputConstants.KEY_D, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.KEY_SPACE, "key.categories.movement");
    public final KeyMapping keyShift = new KeyMapping("key.sneak", InputConstants.KEY_LSHIFT, "key.categories.movement");
    public KeyMapping[] keyMappings = {keyUp, keyLeft, keyDown, keyRight, keyJump, keyShift};
    public boolean hideGui;
    private final Path optionsFile;

    public Options(Minecraft minecraft, Path gameDirectory) { optionsFile = gameDirectory.resolve("options.txt"); }

    /** Reads the key bindings saved in options.txt, if there is one. */
    public void load() {
        try {
            if (!Files.exists(optionsFile)) return;
            // Only key lines are read here, so the saved hideGui stays as it was; Minecraft reads
            // every option.
            for (String line : Files.readAllLines(optionsFile)) {
                for (KeyMapping m : keyMappings) {
                    if (line.startsWith("key_" + m.getName() + ":")) m.setKey(InputConstants.getKey(line.substring(line.indexOf(':') + 1)));
                }
            }
            KeyMapping.resetMapping();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void save() {
        List<String> lines = new ArrayList<>(List.of("hideGui:" + hideGui));
        for (KeyMapping m : keyMappings) lines.add("key_" + m.getName() + ":" + m.saveString());
        try {
            Files.write(optionsFile, lines);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
