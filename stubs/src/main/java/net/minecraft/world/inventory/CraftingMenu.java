// Stand-in for Minecraft 1.20.1: the result slot, then the 3x3 grid.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class CraftingMenu extends ItemCombinerMenu {
    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId, inventory, 9, 0);
    }
}
