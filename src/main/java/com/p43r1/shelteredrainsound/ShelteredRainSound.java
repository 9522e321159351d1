/*
 * Loads the opening-search configuration at client start and logs that the mod is active.
 */
package com.p43r1.shelteredrainsound;

import net.fabricmc.api.ClientModInitializer;

public final class ShelteredRainSound implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ShelteredRainSoundConfig.load();
        System.out.println("[Sheltered Rain Sound] active");
    }
}
