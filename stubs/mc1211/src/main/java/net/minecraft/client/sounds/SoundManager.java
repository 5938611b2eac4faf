// Stand-in for Minecraft 1.21.1's net.minecraft.client.sounds.SoundManager: keeps what was played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    /** Stand-in only: every sound played, oldest first. */
    public final List<SoundInstance> played = new ArrayList<>();

    public void play(SoundInstance sound) { played.add(sound); }
}
