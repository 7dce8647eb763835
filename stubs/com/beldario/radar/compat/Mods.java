// Stand-in for the create_radar mod's optional-mod switches.
package com.beldario.radar.compat;

import net.neoforged.fml.ModList;

public enum Mods {
    SABLE("sable");

    private final String id;

    Mods(String id) {
        this.id = id;
    }

    public boolean isLoaded() {
        return ModList.get().isLoaded(id);
    }
}
