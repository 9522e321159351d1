// Stand-in for Minecraft's namespaced id; without a namespace it is in minecraft.
package net.minecraft.resources;

public record Identifier(String id) {
    public static Identifier parse(String id) {
        return new Identifier(id.contains(":") ? id : "minecraft:" + id);
    }

    @Override
    public String toString() {
        return id;
    }
}
