// Stand-in for Minecraft 1.20.1's net.minecraft.client.sounds.SoundManager (SRG names): keeps what was played.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    /** Stand-in only: every sound played, oldest first. */
    public final List<SoundInstance> played = new ArrayList<>();

    /** play. */
    public void m_120367_(SoundInstance sound) {
        played.add(sound);
    }
}
