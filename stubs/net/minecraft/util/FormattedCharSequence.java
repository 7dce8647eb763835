// Stand-in for Minecraft 1.21.1's FormattedCharSequence: one line of laid-out text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
