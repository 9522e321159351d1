// Stand-in for Minecraft's sound manager: every sound starts.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public final class SoundManager {
    public SoundEngine.PlayResult play(SoundInstance sound) {
        return SoundEngine.PlayResult.STARTED;
    }
}
