// Stand-in for NeoForge's DeferredRegister: entries made and registered when the registry event arrives.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister {
    public static Items createItems(String modid) {
        return new Items(modid);
    }

    public static class Items {
        private final String modid;
        private final Map<DeferredItem<?>, Supplier<Item>> entries = new LinkedHashMap<>();

        Items(String modid) {
            this.modid = modid;
        }

        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory,
                Item.Properties props) {
            DeferredItem<I> item = new DeferredItem<>(ResourceLocation.fromNamespaceAndPath(modid, name));
            // A repeated name is kept as a second entry; NeoForge rejects it.
            entries.put(item, () -> factory.apply(props));
            return item;
        }

        public void register(IEventBus modBus) {
            // Calling this twice adds a second listener; NeoForge throws.
            modBus.addListener(RegisterEvent.class, event -> entries.forEach((item, factory) ->
                    event.register(Registries.ITEM, item.getId(), factory)));
        }
    }
}
