// Stand-in for Minecraft's camera, in first person: it sits at the camera entity's eye.
package net.minecraft.client;

import net.minecraft.core.BlockPos;

public final class Camera {
    public BlockPos blockPosition() {
        return BlockPos.containing(Minecraft.getInstance().getCameraEntity().getEyePosition());
    }
}
