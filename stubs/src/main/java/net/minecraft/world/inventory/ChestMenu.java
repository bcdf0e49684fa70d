// Stand-in for Minecraft 1.20.1: a chest's rows of 9 slots.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private ChestMenu(int containerId, Container container, int rows) {
        super(containerId);
        m_38869_(container, rows * 9);
        for (int i = 0; i < rows * 9; i++) m_38897_(new Slot(container, i, 0, 0));
    }

    /**
     * Ignores inventory, so no player slots follow the 27, unlike the game.
     */
    public static ChestMenu m_39237_(int containerId, Inventory inventory, Container container) {
        return new ChestMenu(containerId, container, 3);
    }
}
