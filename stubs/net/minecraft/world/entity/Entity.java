// Stand-in for a Minecraft entity; only its eye position is kept.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public final class Entity {
    public Vec3 eyePosition = new Vec3(0, 0, 0);

    public Vec3 getEyePosition() {
        return eyePosition;
    }
}
