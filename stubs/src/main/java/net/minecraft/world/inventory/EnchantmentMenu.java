// Stand-in for Minecraft 1.20.1: the item and the lapis.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.Blocks;

public class EnchantmentMenu extends ItemCombinerMenu {
    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId, inventory, 2, -1, access, Blocks.f_50201_);
    }
}
