// Stand-in for the part of NeoForge's mod loader that applies mixins: launches the mod through it.
package net.neoforged.fml.loading;

public final class ExampleLaunch {

    private ExampleLaunch() {
    }

    public static void main(String[] args) throws Exception {
        ClassLoader cl = MixinBoot.boot();
        Thread.currentThread().setContextClassLoader(cl);
        Class<?> modLoader = Class.forName("net.neoforged.fml.loading.ModLoader", true, cl);
        modLoader.getMethod("load").invoke(null);
        System.out.println(modLoader.getMethod("describe").invoke(null));
    }
}
