// Stand-in for Minecraft 1.20.1: a shulker box's 27 slots, refusing items that can't go inside containers.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ShulkerBoxMenu extends AbstractContainerMenu {
    public ShulkerBoxMenu(int containerId, Inventory inventory, Container container) {
        super(containerId);
        m_38869_(container, 27);
        for (int i = 0; i < 27; i++) {
            m_38897_(new Slot(container, i, 0, 0) {
                @Override
                public boolean m_5857_(ItemStack stack) { return stack.m_41720_().m_142095_(); }
            });
        }
    }
}
