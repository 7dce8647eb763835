// Stand-in for Minecraft 1.21.1's Tooltip.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public final class Tooltip {
    public static Tooltip create(Component message) {
        return new Tooltip();
    }
}
