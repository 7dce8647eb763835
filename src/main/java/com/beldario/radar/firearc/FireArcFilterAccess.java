/*
 * Gives access to a block entity's fire-arc filter handler; callers read slot 0.
 */
package com.beldario.radar.firearc;

import net.neoforged.neoforge.items.ItemStackHandler;

public interface FireArcFilterAccess {
    ItemStackHandler fireArcFilterHandler();
}
