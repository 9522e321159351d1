/*
 * Decides whether the plain rain sound should be blocked while the client level is raining, by
 * judging whether the camera sits under a roof. shouldBlock keeps a static indoor verdict across
 * calls: it is seeded when rain starts, forced true when the above-rain sound plays, and
 * re-evaluated on each plain rain sound. isCameraCovered counts roofed heightmap columns in a plus
 * shape around the camera, with hysteresis. hasVisibleOutdoorOpening then scans rings of nearby
 * columns for an unroofed one reachable by a clear horizontal ray. Once rain stops or no level is
 * loaded, both flags reset.
 */
package com.p43r1.shelteredrainsound;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class RainSoundFilter {
    private static final String RAIN = "minecraft:weather.rain";
    private static final String RAIN_ABOVE = "minecraft:weather.rain.above";
    /**
     * Both thresholds count the five columns checked by isCameraCovered: entering needs 3 of 5
     * roofed, while staying indoors needs more than 1, so 2 of 5 keeps the indoor state.
     */
    private static final int ENTER_INDOOR_THRESHOLD = 3;
    private static final int LEAVE_INDOOR_THRESHOLD = 1;
    /**
     * Detects the first call of a rain spell so the verdict can be seeded once.
     */
    private static boolean wasRaining;
    /**
     * Last verdict, fed back as previousIndoorState so the looser leave threshold applies while
     * already indoors.
     */
    private static boolean indoor;

    private RainSoundFilter() {
    }

    public static boolean shouldBlock(String soundId) {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level != null && level.isRaining()) {
            if (!wasRaining) {
                wasRaining = true;
                // Passing false applies the stricter entry threshold to the seed.
                indoor = isCameraCovered(minecraft, level, false);
            }
            if (RAIN_ABOVE.equals(soundId)) {
                // Hearing the above-rain variant marks the camera as indoors without checking
                // geometry, and that sound itself is never blocked.
                indoor = true;
                return false;
            }
            if (!RAIN.equals(soundId)) {
                return false;
            }
            indoor = isCameraCovered(minecraft, level, indoor);
            return indoor;
        }
        // Clearing here means the next rain spell starts from a fresh seed.
        resetWeatherState();
        return false;
    }

    private static boolean isCameraCovered(Minecraft minecraft, ClientLevel level, boolean previousIndoorState) {
        Camera camera = minecraft.gameRenderer.mainCamera();
        BlockPos center = camera.blockPosition();
        int covered = 0;
        // The center column plus its four direct neighbours; each call adds 1 if that column is
        // roofed.
        covered += coveredAt(level, center, 0, 0);
        covered += coveredAt(level, center, 1, 0);
        covered += coveredAt(level, center, -1, 0);
        covered += coveredAt(level, center, 0, 1);
        covered += coveredAt(level, center, 0, -1);
        // Different thresholds for entering and leaving keep the state from flickering at roof edges.
        boolean roofSaysIndoor;
        if (previousIndoorState) {
            roofSaysIndoor = covered > LEAVE_INDOOR_THRESHOLD;
        } else {
            roofSaysIndoor = covered >= ENTER_INDOOR_THRESHOLD;
        }
        if (!roofSaysIndoor) {
            return false;
        }
        // Even under a roof, a reachable open column nearby counts as outdoors.
        return !hasVisibleOutdoorOpening(minecraft, level);
    }

    private static boolean hasVisibleOutdoorOpening(Minecraft minecraft, ClientLevel level) {
        Entity cameraEntity = minecraft.getCameraEntity();
        if (cameraEntity == null) {
            return false;
        }
        Vec3 cameraPosition = cameraEntity.getEyePosition();
        int targetY = BlockPos.containing(cameraPosition).getY();
        int searchDistance = ShelteredRainSoundConfig.openingSearchDistance();
        // Walk square rings of growing radius around the camera, checking each ring's border columns.
        for (int radius = 1; radius <= searchDistance; radius++) {
            // Top and bottom edges span the full width, including the corners.
            for (int dx = -radius; dx <= radius; dx++) {
                if (canReachExposedAir(level, cameraEntity, cameraPosition, dx, -radius, targetY)
                    || canReachExposedAir(level, cameraEntity, cameraPosition, dx, radius, targetY)) {
                    return true;
                }
            }
            // Side edges skip the corners already checked; at radius 1 this gives 3+3+1+1 = 8
            // columns, and with a search distance of 0 no ring is scanned.
            for (int dz = -radius + 1; dz < radius; dz++) {
                if (canReachExposedAir(level, cameraEntity, cameraPosition, -radius, dz, targetY)
                    || canReachExposedAir(level, cameraEntity, cameraPosition, radius, dz, targetY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean canReachExposedAir(ClientLevel level, Entity cameraEntity, Vec3 cameraPosition, int dx, int dz, int targetY) {
        BlockPos cameraBlock = BlockPos.containing(cameraPosition);
        int targetX = cameraBlock.getX() + dx;
        int targetZ = cameraBlock.getZ() + dz;
        int blockingTop = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, targetX, targetZ);
        // Same roof test as coveredAt but relative to eye height: the column is skipped when
        // something motion-blocking lies above it.
        if (blockingTop > targetY + 1) {
            return false;
        }
        // The target sits at the column centre at eye height, so the ray is horizontal.
        Vec3 target = new Vec3(targetX + 0.5D, cameraPosition.y, targetZ + 0.5D);
        HitResult hit = level.clip(new ClipContext(
            cameraPosition,
            target,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            cameraEntity
        ));
        // MISS means no collider block lies between the eye and the open column.
        return hit.getType() == HitResult.Type.MISS;
    }

    private static int coveredAt(ClientLevel level, BlockPos center, int dx, int dz) {
        int x = center.getX() + dx;
        int z = center.getZ() + dz;
        int roofTop = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        // With the camera in block y=64, a height of 66 counts as covered and 65 does not.
        return roofTop > center.getY() + 1 ? 1 : 0;
    }

    private static void resetWeatherState() {
        wasRaining = false;
        indoor = false;
    }
}
