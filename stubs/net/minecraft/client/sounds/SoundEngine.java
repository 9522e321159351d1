// Stand-in for Minecraft's sound engine; only its play results are used.
package net.minecraft.client.sounds;

public final class SoundEngine {
    private SoundEngine() {
    }

    public enum PlayResult {
        STARTED,
        NOT_STARTED
    }
}
