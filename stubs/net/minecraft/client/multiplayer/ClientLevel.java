// Stand-in for Minecraft's client world: a set of solid blocks and the rain.
package net.minecraft.client.multiplayer;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class ClientLevel {
    private static final int BOTTOM = -64;
    public final Set<BlockPos> solid = new HashSet<>();
    public boolean raining;

    public boolean isRaining() {
        return raining;
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        return solid.stream().filter(p -> p.getX() == x && p.getZ() == z).mapToInt(p -> p.getY() + 1).max().orElse(BOTTOM);
    }

    // Steps of at most 1/16 block from start to end, both included; a solid block on the way is a hit.
    public HitResult clip(ClipContext context) {
        Vec3 a = context.getFrom();
        Vec3 b = context.getTo();
        int steps = 1 + (int) (16 * (Math.abs(b.x - a.x) + Math.abs(b.y - a.y) + Math.abs(b.z - a.z)));
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            Vec3 at = new Vec3(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t);
            if (solid.contains(BlockPos.containing(at))) {
                return new HitResult(HitResult.Type.BLOCK);
            }
        }
        return new HitResult(HitResult.Type.MISS);
    }
}
