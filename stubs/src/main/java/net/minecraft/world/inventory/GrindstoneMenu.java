// Stand-in for Minecraft 1.20.1: two inputs, then the result.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.Blocks;

public class GrindstoneMenu extends ItemCombinerMenu {
    public GrindstoneMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId, inventory, 2, 2, access, Blocks.f_50623_);
    }
}
