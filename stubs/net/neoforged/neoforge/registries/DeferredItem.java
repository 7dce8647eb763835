// Stand-in for NeoForge's DeferredItem: an item that exists once its registry event has run.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

/**
 * Looks up its item by id in the item registry on each get.
 */
public class DeferredItem<T extends Item> implements Supplier<T>, ItemLike {
    private final ResourceLocation id;

    DeferredItem(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Item item = BuiltInRegistries.ITEM.get(id);
        if (item == null) {
            throw new NullPointerException("Registry Object not present: " + id);
        }
        return (T) item;
    }

    @Override
    public Item asItem() {
        return get();
    }
}
