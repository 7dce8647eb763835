// Stand-in for FML's ModList: the ids of the mods the loader loaded.
package net.neoforged.fml;

import java.util.HashSet;
import java.util.Set;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public void add(String modId) {
        loaded.add(modId);
    }

    public Set<String> getModIds() {
        return loaded;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
