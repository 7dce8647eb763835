// Stand-in for the part of NeoForge's mod loader that applies mixins: boots Mixin and the class loader.
package net.neoforged.fml.loading;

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
            Mixins.addConfiguration("create_radar_firearc.mixins.json");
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
}
