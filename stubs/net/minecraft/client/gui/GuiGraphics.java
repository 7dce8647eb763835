// Stand-in for Minecraft 1.21.1's GuiGraphics: paints into a pixel canvas of the window and keeps the text drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Paints into an int array on the CPU rather than Minecraft's GPU buffers.
 */
public class GuiGraphics {
    public final int width;
    public final int height;
    private final int[] pixels;
    public final List<Text> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getPixel(int x, int y) {
        return pixels[y * width + x];
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        fillGradient(x0, y0, x1, y1, color, color);
    }

    public void fillGradient(int x0, int y0, int x1, int y1, int top, int bottom) {
        for (int y = Math.max(0, Math.min(y0, y1)); y < Math.min(height, Math.max(y0, y1)); y++) {
            float t = (float) (y - Math.min(y0, y1)) / Math.max(1, Math.abs(y1 - y0) - 1);
            int color = 0;
            for (int shift = 0; shift < 32; shift += 8) {
                int a = top >>> shift & 0xFF;
                color |= Math.round(a + ((bottom >>> shift & 0xFF) - a) * t) << shift;
            }
            for (int x = Math.max(0, Math.min(x0, x1)); x < Math.min(width, Math.max(x0, x1)); x++) {
                pixels[y * width + x] = blend(pixels[y * width + x], color);
            }
        }
    }

    private static int blend(int dst, int src) {
        int a = src >>> 24;
        int out = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            out |= (((src >> shift & 0xFF) * a + (dst >> shift & 0xFF) * (255 - a)) / 255) << shift;
        }
        return out;
    }

    public void hLine(int x0, int x1, int y, int color) {
        fill(Math.min(x0, x1), y, Math.max(x0, x1) + 1, y + 1, color);
    }

    public void vLine(int x, int y0, int y1, int color) {
        fill(x, Math.min(y0, y1) + 1, x + 1, Math.max(y0, y1), color);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        // Only records the text: it paints no glyph pixels and drops the position, colour and
        // shadow, unlike Minecraft, which draws the text.
        texts.add(new Text(text));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.text(), x, y, color, dropShadow);
    }

    public record Text(String text) {
    }
}
