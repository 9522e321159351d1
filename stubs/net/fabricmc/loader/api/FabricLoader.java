// Stand-in for the Fabric loader: the config folder is under the working directory, as in the game's.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public final class FabricLoader {
    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return new FabricLoader();
    }

    public Path getConfigDir() {
        return Path.of("config");
    }
}
