// Stand-in for Minecraft 1.21.1's chat Component: literal or translatable text, resolved with the
// loaded mods' en_us.json files.
package net.minecraft.network.chat;

public interface Component {
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }
}
