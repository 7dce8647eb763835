// Stand-in for Create 6's IconButton: an 18 pixel button showing an icon, running its callback when clicked.
package com.simibubi.create.foundation.gui.widget;

import java.util.function.BiConsumer;

import com.simibubi.create.foundation.gui.AllIcons;

import net.minecraft.client.gui.components.AbstractWidget;

public class IconButton extends AbstractWidget {
    public final AllIcons icon;
    private BiConsumer<Integer, Integer> callback = (x, y) -> {};

    public IconButton(int x, int y, AllIcons icon) {
        super(x, y, 18, 18);
        this.icon = icon;
    }

    public IconButton withCallback(BiConsumer<Integer, Integer> callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        callback.accept((int) mouseX, (int) mouseY);
    }
}
