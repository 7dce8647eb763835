// Stand-in for Minecraft 1.21.1's NBT Tag: the type ids this mod checks and a deep copy.
package net.minecraft.nbt;

public interface Tag {
    byte TAG_INT = 3;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();

    Tag copy();

    /** Type id of a value held in a compound or list: numbers and strings are kept as Java values. */
    static byte idOf(Object value) {
        if (value instanceof Tag t) return t.getId();
        if (value instanceof Double) return TAG_DOUBLE;
        if (value instanceof Integer) return TAG_INT;
        return value instanceof String ? TAG_STRING : 0;
    }
}
