// Stand-in for Minecraft 1.20.1: a screen of the player's own inventory, over its inventory menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public CreativeModeInventoryScreen(Player player) { super(player.f_36095_); }
}
