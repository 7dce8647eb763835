// Stand-in for NeoForge's mod loading: finds the mod by its annotations, constructs it on its mod bus, registers
// its event subscribers, posts the registration events, and starts the server.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.beldario.radar.registry.ModBlockEntityTypes;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class ModLoader {
    /** The creative tabs of the game: create_radar's, and one of Minecraft's. */
    public static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>();
    public static MinecraftServer server;

    private ModLoader() {}

    public static synchronized void load() throws Exception {
        if (server != null) {
            return;
        }
        // The side is fixed to CLIENT here, whereas NeoForge sets FMLEnvironment.dist from how the
        // game was launched.
        FMLEnvironment.dist = Dist.CLIENT;
        // The loaded mod ids are a fixed list here, whereas NeoForge fills its ModList from the
        // mod files it discovers.
        Stream.of("minecraft", "neoforge", "create", "create_radar", "createbigcannons", "sable").forEach(ModList.get()::add);
        IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
        for (Class<?> cls : annotatedClasses()) {
            Mod mod = cls.getAnnotation(Mod.class);
            EventBusSubscriber sub = cls.getAnnotation(EventBusSubscriber.class);
            if (sub != null && List.of(sub.value()).contains(FMLEnvironment.dist)) {
                subscribe(cls, modBus);
            }
            if (mod != null) {
                ModList.get().add(mod.value());
                cls.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, new ModContainer());
            }
        }
        // Only the item registry gets a RegisterEvent here, whereas NeoForge posts one for each
        // registry.
        modBus.post(new RegisterEvent(Registries.ITEM));
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new RegisterCapabilitiesEvent());
        TABS.put(ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.fromNamespaceAndPath("create_radar", "radar")), new CreativeModeTab());
        TABS.put(ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace("combat")), new CreativeModeTab());
        TABS.forEach((key, tab) -> modBus.post(new BuildCreativeModeTabContentsEvent(key, tab)));
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        // A server is created and started as the last loading step, whereas in NeoForge mod
        // loading finishes before any server starts.
        server = new MinecraftServer();
        server.start();
    }

    /** Each static listener goes to the mod bus when its event is a mod bus event, else to the game bus. */
    @SuppressWarnings("unchecked")
    private static void subscribe(Class<?> cls, IEventBus modBus) {
        for (Method m : cls.getDeclaredMethods()) {
            SubscribeEvent s = m.getAnnotation(SubscribeEvent.class);
            if (s == null) {
                continue;
            }
            Class<Event> type = (Class<Event>) m.getParameterTypes()[0];
            IEventBus bus = IModBusEvent.class.isAssignableFrom(type) ? modBus : NeoForge.EVENT_BUS;
            bus.addListener(s.priority(), s.receiveCanceled(), type, event -> {
                try {
                    m.invoke(null, event);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** The mod's classes carrying @Mod or @EventBusSubscriber, found by reading the class files beside its mods.toml. */
    private static List<Class<?>> annotatedClasses() throws IOException, URISyntaxException, ClassNotFoundException {
        Path root = Path.of(ModLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        List<Class<?>> found = new ArrayList<>();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(root)) {
            files = walk.filter(p -> p.toString().endsWith(".class")).sorted().toList();
        }
        for (Path file : files) {
            boolean[] hit = {false};
            try (InputStream in = Files.newInputStream(file)) {
                new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        hit[0] |= desc.equals("Lnet/neoforged/fml/common/Mod;") || desc.equals("Lnet/neoforged/fml/common/EventBusSubscriber;");
                        return null;
                    }
                }, ClassReader.SKIP_CODE);
            }
            if (hit[0]) {
                String name = root.relativize(file).toString().replace(".class", "").replace(java.io.File.separatorChar, '.');
                found.add(Class.forName(name, true, ModLoader.class.getClassLoader()));
            }
        }
        return found;
    }

    /** What the mod registered, read back from the game's registries. */
    public static String describe() {
        StringBuilder out = new StringBuilder();
        out.append("items: ").append(BuiltInRegistries.ITEM.keySet()).append('\n');
        out.append("payloads: ").append(PayloadRegistrar.TO_SERVER.keySet()).append('\n');
        out.append("item handler capability on: ").append(Capabilities.ItemHandler.BLOCK.registeredTypes()).append('\n');
        out.append("commands: ").append(server.getCommands().getDispatcher().getRoot().keySet()).append('\n');
        TABS.forEach((key, tab) -> out.append("creative tab ").append(key.location()).append(": ")
                .append(tab.getDisplayItems()).append('\n'));
        out.append("block entity renderers: ").append(BlockEntityRenderDispatcher.PROVIDERS.keySet().stream()
                .map(Object::toString).sorted().collect(Collectors.joining(", ", "[", "]")));
        return out.toString();
    }
}
