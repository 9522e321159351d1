// Does the Fabric loader's and Minecraft's part and no more: it starts the mod from
// fabric.mod.json, applies its client mixins to SoundManager.play, then reads world commands.
package net.fabricmc.loader;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        JsonObject mod = read("fabric.mod.json");
        Map<Method, Object> handlers = new LinkedHashMap<>();
        // Only client entrypoints run here, while the Fabric loader also runs main entrypoints.
        for (var entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) create(entrypoint.getAsString())).onInitializeClient();
        }
        for (var config : mod.getAsJsonArray("mixins")) {
            JsonObject json = read(config.getAsString());
            // Only the config's client list is applied here, while Fabric mixin configs can also
            // list mixins and server classes.
            for (var name : json.getAsJsonArray("client")) {
                Object mixin = create(json.get("package").getAsString() + "." + name.getAsString());
                // Every @Inject method is hooked onto play whatever its method and at values say,
                // unlike Mixin, which injects into the named method at the named point.
                for (Method handler : mixin.getClass().getDeclaredMethods()) {
                    if (handler.isAnnotationPresent(Inject.class)) {
                        handler.setAccessible(true);
                        handlers.put(handler, mixin);
                    }
                }
            }
        }
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = new ClientLevel();
        minecraft.level = level;
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String[] words = in.nextLine().trim().split("\\s+");
            String line = String.join(" ", words);
            try {
                if (line.matches("rain (on|off)")) {
                    level.raining = line.endsWith("on");
                } else if (line.matches("play \\S+")) {
                    System.out.println(words[1] + " " + play(handlers, () -> Identifier.parse(words[1])));
                } else if (line.matches("camera( \\S+){3}")) {
                    double[] n = Arrays.stream(words, 1, 4).mapToDouble(Double::parseDouble).toArray();
                    minecraft.cameraEntity.eyePosition = new Vec3(n[0], n[1], n[2]);
                } else if (line.matches("fill( \\S+){6}")) {
                    int[] n = Arrays.stream(words, 1, 7).mapToInt(Integer::parseInt).toArray();
                    for (int x = Math.min(n[0], n[3]); x <= Math.max(n[0], n[3]); x++) {
                        for (int y = Math.min(n[1], n[4]); y <= Math.max(n[1], n[4]); y++) {
                            for (int z = Math.min(n[2], n[5]); z <= Math.max(n[2], n[5]); z++) {
                                level.solid.add(new BlockPos(x, y, z));
                            }
                        }
                    }
                } else {
                    throw new IllegalArgumentException();
                }
            } catch (IllegalArgumentException exception) {
                System.out.println("Unknown command: " + line);
            }
        }
    }

    // Play as the mixins leave it: their @Inject handlers run first, and a cancelled callback's value
    // is returned without playing.
    private static SoundEngine.PlayResult play(Map<Method, Object> handlers, SoundInstance sound) throws ReflectiveOperationException {
        CallbackInfoReturnable<SoundEngine.PlayResult> callback = new CallbackInfoReturnable<>("play", true);
        for (var handler : handlers.entrySet()) {
            if (!callback.isCancelled()) {
                handler.getKey().invoke(handler.getValue(), sound, callback);
            }
        }
        return callback.isCancelled() ? callback.getReturnValue() : new SoundManager().play(sound);
    }

    private static JsonObject read(String resource) {
        return JsonParser.parseReader(new InputStreamReader(Example.class.getResourceAsStream("/" + resource)))
            .getAsJsonObject();
    }

    private static Object create(String type) throws ReflectiveOperationException {
        return Class.forName(type).getDeclaredConstructor().newInstance();
    }
}
