// Stand-in for Minecraft 1.21.1's ListTag: an ordered list of tags of one type.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }

    @Override
    public ListTag copy() {
        ListTag l = new ListTag();
        forEach(t -> l.add(t.copy()));
        return l;
    }

    public byte getElementType() {
        return isEmpty() ? 0 : get(0).getId();
    }

    public CompoundTag getCompound(int index) {
        return get(index) instanceof CompoundTag c ? c : new CompoundTag();
    }
}
