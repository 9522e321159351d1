/*
 * Holds the opening search distance read from a JSON file in the loader's config directory. load
 * writes a default file when none exists; otherwise it parses the file with Gson into ConfigData
 * and clamps the value. Any read or parse failure falls back to the default.
 * openingSearchDistance() returns the default until load has run.
 */
package com.p43r1.shelteredrainsound;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ShelteredRainSoundConfig {
    private static final int DEFAULT_OPENING_SEARCH_DISTANCE = 8;
    private static final int MAX_OPENING_SEARCH_DISTANCE = 64;
    private static final Path CONFIG_PATH = FabricLoader.getInstance()
        .getConfigDir()
        .resolve("sheltered-rain-sound.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static int openingSearchDistance = DEFAULT_OPENING_SEARCH_DISTANCE;

    private ShelteredRainSoundConfig() {
    }

    public static void load() {
        if (!Files.exists(CONFIG_PATH)) {
            // The in-memory value is already the default, so nothing needs parsing.
            saveDefaults();
            return;
        }
        try {
            ConfigData data = GSON.fromJson(
                Files.readString(CONFIG_PATH, StandardCharsets.UTF_8),
                ConfigData.class
            );
            // An empty file parses to null, which is routed to the fallback below.
            if (data == null) {
                throw new IllegalArgumentException("configuration is empty");
            }
            // A missing key keeps ConfigData's field initializer of 8; out-of-range values are
            // clamped.
            openingSearchDistance = clamp(data.openingSearchDistance);
        } catch (IOException | RuntimeException exception) {
            // RuntimeException also covers Gson's syntax errors and the empty-file case thrown
            // above.
            System.err.println(
                "[Sheltered Rain Sound] Could not read " + CONFIG_PATH
                    + "; using openingSearchDistance=" + DEFAULT_OPENING_SEARCH_DISTANCE
                    + ": " + exception.getMessage()
            );
            openingSearchDistance = DEFAULT_OPENING_SEARCH_DISTANCE;
        }
    }

    public static int openingSearchDistance() {
        return openingSearchDistance;
    }

    private static int clamp(int value) {
        // Keeps the value within 0..64, for example 100 becomes 64 and -5 becomes 0; 0 disables
        // the opening scan.
        return Math.max(0, Math.min(MAX_OPENING_SEARCH_DISTANCE, value));
    }

    private static void saveDefaults() {
        try {
            // Creates the config directory first, since the file cannot be written into a missing
            // directory.
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(
                CONFIG_PATH,
                GSON.toJson(new ConfigData(DEFAULT_OPENING_SEARCH_DISTANCE)),
                StandardCharsets.UTF_8
            );
        } catch (IOException exception) {
            // Only logs; the in-memory default stays in effect.
            System.err.println(
                "[Sheltered Rain Sound] Could not create " + CONFIG_PATH
                    + "; using defaults: " + exception.getMessage()
            );
        }
    }

    /**
     * Mirrors the JSON shape: the field name is the key written to and read from the file.
     */
    private static final class ConfigData {
        private int openingSearchDistance = DEFAULT_OPENING_SEARCH_DISTANCE;

        private ConfigData() {
        }

        private ConfigData(int openingSearchDistance) {
            this.openingSearchDistance = openingSearchDistance;
        }
    }
}
