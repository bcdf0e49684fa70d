// Stand-in for Minecraft 1.20.1: an NBT compound (type id 10) holding typed values under the game's type ids.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Values are stored as plain Java objects, so replacing a number or string returns null from
 * m_128365_, where the game returns the old tag.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new LinkedHashMap<>();

    /** The game's type id of a stored value: 1 byte, 3 int, 4 long, 8 string, 11 int array, or the tag's own; 0 when absent. */
    private static byte id(Object value) {
        if (value instanceof Tag tag) return tag.m_7060_();
        if (value instanceof Byte) return 1;
        if (value instanceof Integer) return 3;
        if (value instanceof Long) return 4;
        if (value instanceof String) return 8;
        return (byte) (value instanceof int[] ? 11 : 0);
    }

    public Set<String> m_128431_() { return tags.keySet(); }
    public boolean m_128456_() { return tags.isEmpty(); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    /** Type 99 matches any number. */
    public boolean m_128425_(String key, int type) {
        byte id = id(tags.get(key));
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    public Tag m_128365_(String key, Tag value) {
        Object old = tags.put(key, Objects.requireNonNull(value));
        return old instanceof Tag tag ? tag : null;
    }

    public void m_128344_(String key, byte value) { tags.put(key, value); }
    public void m_128405_(String key, int value) { tags.put(key, value); }
    public void m_128356_(String key, long value) { tags.put(key, value); }
    public void m_128359_(String key, String value) { tags.put(key, Objects.requireNonNull(value)); }
    public void m_128379_(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }

    public void m_128362_(String key, UUID value) {
        long most = value.getMostSignificantBits(), least = value.getLeastSignificantBits();
        tags.put(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean m_128403_(String key) { return tags.get(key) instanceof int[] ints && ints.length == 4; }

    public UUID m_128342_(String key) {
        int[] v = (int[]) tags.get(key);
        return new UUID((long) v[0] << 32 | v[1] & 0xFFFFFFFFL, (long) v[2] << 32 | v[3] & 0xFFFFFFFFL);
    }

    public byte m_128445_(String key) { return tags.get(key) instanceof Number n ? n.byteValue() : 0; }
    public int m_128451_(String key) { return tags.get(key) instanceof Number n ? n.intValue() : 0; }
    public long m_128454_(String key) { return tags.get(key) instanceof Number n ? n.longValue() : 0; }
    public boolean m_128471_(String key) { return m_128445_(key) != 0; }
    public String m_128461_(String key) { return tags.get(key) instanceof String s ? s : ""; }

    /** The stored compound itself, or a new empty one that is not stored. */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).m_7060_() == elementType)) return list;
        return new ListTag();
    }

    public void m_128473_(String key) { tags.remove(key); }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key,
                value instanceof Tag tag ? tag.m_6426_() : value instanceof int[] ints ? ints.clone() : value));
        return copy;
    }

    @Override
    public byte m_7060_() { return 10; }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tags.keySet().equals(tag.tags.keySet())
                && tags.keySet().stream().allMatch(key -> Objects.deepEquals(tags.get(key), tag.tags.get(key)));
    }

    @Override
    public int hashCode() { return tags.keySet().hashCode(); }

    /**
     * Prints Java's key=value map form, with int arrays as array identities, where the game prints
     * SNBT such as {Slot:0b}.
     */
    @Override
    public String toString() { return tags.toString(); }
}
