// Stand-in for Minecraft 1.20.1: one input, then the result.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.Blocks;

public class StonecutterMenu extends ItemCombinerMenu {
    public StonecutterMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId, inventory, 1, 1, access, Blocks.f_50679_);
    }
}
