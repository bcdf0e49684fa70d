// Stand-in for Minecraft 1.20.1: the brewing stand's menu, 5 slots (3 bottles, ingredient, fuel) and 2 data values.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class BrewingStandMenu extends AbstractContainerMenu {
    public BrewingStandMenu(int containerId, Inventory inventory, Container container, ContainerData data) {
        super(containerId);
        m_38869_(container, 5);
        m_38886_(data, 2);
        for (int i = 0; i < 5; i++) m_38897_(new Slot(container, i, 0, 0));
    }
}
