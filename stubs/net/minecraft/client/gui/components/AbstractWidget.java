// Stand-in for Minecraft 1.21.1's AbstractWidget: a clickable box on a screen.
package net.minecraft.client.gui.components;

public abstract class AbstractWidget {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Tooltips show while the mouse rests on the widget, which the stand-in client never draws. */
    public void setTooltip(Tooltip tooltip) {
    }

    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) {
            return false;
        }
        onClick(mouseX, mouseY);
        return true;
    }

    public abstract void onClick(double mouseX, double mouseY);
}
