// Stand-in for Minecraft 1.20.1: the result slot, then the 3x3 grid; as in the game, the grid's result is crafted
// only through the level access.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;

public class CraftingMenu extends ItemCombinerMenu {
    public CraftingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(containerId, inventory, 9, 0, access, Blocks.f_50091_);
    }

    @Override
    public void m_6199_(Container container) {
        f_39770_.m_39292_((level, pos) -> f_39768_.m_6836_(0, level.m_7465_().m_44015_(RecipeType.f_44107_, f_39769_, level)
                .map(recipe -> recipe.m_8043_(level.m_9598_()).m_41777_()).orElse(ItemStack.f_41583_)));
    }
}
