// Stand-in for the part of NeoForge's mod loader that applies mixins: the transforming class loader.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Set;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class TransformingClassLoader extends ClassLoader {

    static {
        registerAsParallelCapable();
    }

    private static final Set<String> PARENT_ONLY = Set.of(
            MixinBootService.class.getName(),
            MixinBootProperties.class.getName(),
            TransformingClassLoader.class.getName(),
            MixinBoot.class.getName());

    private final IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent, IMixinTransformer transformer) {
        super("mixin-transforming", parent);
        this.transformer = transformer;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && !PARENT_ONLY.contains(name)) {
                c = defineTransformed(name);
            }
            if (c == null) {
                return super.loadClass(name, resolve);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    private Class<?> defineTransformed(String name) throws ClassNotFoundException {
        URL url = getParent().getResource(name.replace('.', '/') + ".class");
        // Classes whose bytes are not a plain file, such as those inside jars, go to the parent
        // untransformed, unlike NeoForge's loader, which also transforms game and mod jars.
        if (url != null && !"file".equals(url.getProtocol())) {
            return null;
        }
        byte[] bytes = null;
        if (url != null) {
            try (InputStream in = url.openStream()) {
                bytes = in.readAllBytes();
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
        byte[] transformed = transformer.transformClassBytes(name, name, bytes);
        return transformed == null ? null : defineClass(name, transformed, 0, transformed.length);
    }

    @Override
    public URL getResource(String name) {
        return getParent().getResource(name);
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return getParent().getResourceAsStream(name);
    }
}
