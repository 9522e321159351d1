// Stand-in for Minecraft's client: level is null while no world is loaded.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public ClientLevel level;
    public final GameRenderer gameRenderer = new GameRenderer();
    /**
     * Never null here, while Minecraft's is null until a world loads.
     */
    public final Entity cameraEntity = new Entity();

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Entity getCameraEntity() {
        return cameraEntity;
    }
}
