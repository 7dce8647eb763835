// Stand-in for Minecraft 1.21.1's MutableComponent: text with a style.
package net.minecraft.network.chat;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;

import net.minecraft.ChatFormatting;
import net.neoforged.fml.ModList;

/**
 * Styles and language lookup differ from Minecraft here: the format given to withStyle is dropped,
 * and translations come only from each mod's en_us.json.
 */
public final class MutableComponent implements Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Styles change how text is drawn, not its width or content here. */
    public MutableComponent withStyle(ChatFormatting format) {
        // The format is ignored here; Minecraft's withStyle applies it to the component's style.
        return this;
    }

    @Override
    public String getString() {
        if (literal != null) {
            return literal;
        }
        String format = language().getOrDefault(key, key);
        // Arguments go through String.format here, while Minecraft parses only %s and %1$s slots
        // itself.
        return args.length == 0 ? format : String.format(format, args);
    }

    @Override
    public String toString() {
        return getString();
    }

    /** en_us.json of each loaded mod, read from the class path once. */
    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> language() {
        if (LANGUAGE.isEmpty()) {
            for (String modId : ModList.get().getModIds()) {
                try (var in = MutableComponent.class.getClassLoader()
                        .getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                    if (in != null) {
                        LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
                    }
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
        return LANGUAGE;
    }
}
