/*
 * Runs the mod end to end through the Example loader and compares its printed output with expected
 * text, covering the README example on hut.txt, a small roofed room's rain sounds, and config
 * files written directly to check clamping and fallback. The tests share the config file and the
 * Minecraft singleton.
 */
package com.p43r1.shelteredrainsound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.Example;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class ShelteredRainSoundTest {
    private static final Path CONFIG = Path.of("config", "sheltered-rain-sound.json");

    @Test
    void theReadmeStartWritesTheConfigAndGivesTheOutputShownThere() throws Throwable {
        String readme = Files.readString(Path.of("../README.md"));
        // The 10 skips the "< hut.txt" marker and its newline, and removing four-space runs strips
        // the README's indentation.
        String shown = readme.substring(readme.indexOf("< hut.txt\n") + 10).replace("    ", "");
        assertEquals(shown, start(Files.readString(Path.of("../hut.txt"))));
        assertTrue(Files.readString(CONFIG).contains("\"openingSearchDistance\": 8"));
    }

    // The eye sits in a solid layer, so no opening is seen; the roof covers 2 of the 5 columns.
    @Test
    void twoCoveredColumnsDoNotEnterButStayOnceTheAboveVariantMarksIndoor() throws Throwable {
        // The two identical weather.rain plays get different results, so the filter keeps state
        // from the weather.rain.above play between them.
        assertEquals("""
            [Sheltered Rain Sound] active
            weather.rain STARTED
            weather.rain.above STARTED
            weather.rain NOT_STARTED
            """, start("""
            fill -1 65 -1 3 65 1
            fill 0 67 0 2 67 0
            rain on
            camera 0.5 65.5 0.5
            play weather.rain
            play weather.rain.above
            play weather.rain
            """));
        // Once no world is loaded, rain passes again despite the earlier block.
        Minecraft.getInstance().level = null;
        assertFalse(RainSoundFilter.shouldBlock("minecraft:weather.rain"));
    }

    @Test
    void configIsClampedAndFallsBackTo8WithAMessage() throws Throwable {
        // Values outside 0 to 64 are clamped, 100 to 64 and -5 to 0, and no message is printed.
        assertEquals("64", load("{\"openingSearchDistance\": 100}"));
        assertEquals("0", load("{\"openingSearchDistance\": -5}"));
        // An empty file and malformed JSON both give the default 8 and a printed error.
        assertTrue(load("").startsWith("8 [Sheltered Rain Sound] Could not read"));
        assertTrue(load("{bad").startsWith("8 [Sheltered Rain Sound] Could not read"));
    }

    private static String start(String commands) throws Throwable {
        Files.deleteIfExists(CONFIG);
        // Example reads its commands from System.in, which is not restored afterwards.
        System.setIn(new ByteArrayInputStream(commands.getBytes()));
        return output(() -> Example.main(new String[0]));
    }

    private static String load(String json) throws Throwable {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, json);
        String message = output(ShelteredRainSoundConfig::load);
        return (ShelteredRainSoundConfig.openingSearchDistance() + " " + message).trim();
    }

    private static String output(Executable run) throws Throwable {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        // System.out is already the buffer here, so both streams land in it in print order.
        System.setErr(System.out);
        try {
            run.execute();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return bytes.toString();
    }
}
