// Stand-in for Minecraft 1.20.1: an item type, named by its registry id.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final int maxStackSize;
    private final Item craftingRemainingItem;

    public Item(int maxStackSize, Item craftingRemainingItem) {
        this.maxStackSize = maxStackSize;
        this.craftingRemainingItem = craftingRemainingItem;
    }

    public int m_41459_() { return maxStackSize; }
    public Item m_41469_() { return craftingRemainingItem; }

    /** Whether this item may be put inside a container item such as a shulker box. */
    public boolean m_142095_() { return true; }

    public Component m_41466_() {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
        return Component.m_237115_("item." + id.m_135827_() + "." + id.m_135815_());
    }

    @Override
    public String toString() { return ForgeRegistries.ITEMS.getKey(this).m_135815_(); }
}
