// Stand-in for the part of NeoForge's mod loader that applies mixins: boots it for the test session.
package com.beldario.radar.firearc;

import net.neoforged.fml.loading.MixinBoot;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

public class MixinSessionListener implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        ClassLoader cl = MixinBoot.boot();
        Thread.currentThread().setContextClassLoader(cl);
        try {
            Class.forName("net.neoforged.fml.loading.ModLoader", true, cl).getMethod("load").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ModLoader.load() failed", e);
        }
    }
}
