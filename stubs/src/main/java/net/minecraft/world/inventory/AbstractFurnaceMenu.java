// Stand-in for Minecraft 1.20.1: a furnace kind's menu, 3 slots (input, fuel, result) and 4 data values.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public abstract class AbstractFurnaceMenu extends AbstractContainerMenu {
    protected AbstractFurnaceMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
        super(containerId);
        m_38869_(container, 3);
        m_38886_(data, 4);
        for (int i = 0; i < 3; i++) m_38897_(new Slot(container, i, 0, 0));
    }
}
