// Stand-in for the part of NeoForge's mod loader that applies mixins: boots Mixin and the class loader.
package net.neoforged.fml.loading;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Pattern;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public final class MixinBoot {

    private static ClassLoader loader;

    private MixinBoot() {
    }

    public static synchronized ClassLoader boot() {
        if (loader == null) {
            MixinBootstrap.init();
            modsToml("mixins", "config").forEach(Mixins::addConfiguration);
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
            MixinBootService service = (MixinBootService) MixinService.getService();
            service.enterPhase(MixinEnvironment.Phase.DEFAULT);
            TransformingClassLoader created = new TransformingClassLoader(
                    MixinBoot.class.getClassLoader(), service.createTransformer());
            MixinBootService.gameLoader = created;
            loader = created;
        }
        return loader;
    }

    /** The values of one key in the [[table]] entries of the mod's META-INF/neoforge.mods.toml. */
    static List<String> modsToml(String table, String key) {
        // Only the first neoforge.mods.toml this class loader finds is read, whereas NeoForge's
        // loader collects the [[mixins]] configs of every loaded mod file.
        try (Scanner toml = new Scanner(MixinBoot.class.getClassLoader()
                .getResourceAsStream("META-INF/neoforge.mods.toml"), StandardCharsets.UTF_8)) {
            return Pattern.compile("^\\[\\[" + table + "]]$(?:\\n(?!\\[).*)*?\\n\\s*" + key + "\\s*=\\s*\"([^\"]*)\"", Pattern.MULTILINE)
                    .matcher(toml.useDelimiter("\\A").next()).results().map(m -> m.group(1)).toList();
        }
    }
}
