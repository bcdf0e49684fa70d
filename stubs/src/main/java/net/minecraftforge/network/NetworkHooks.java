// Stand-in for Forge 47: opens a menu for a server player with a new container id.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;

public final class NetworkHooks {
    public static void openScreen(ServerPlayer player, MenuProvider provider) {
        if (player.f_36096_ != player.f_36095_) player.m_6915_();
        AbstractContainerMenu menu = provider.m_7208_(player.m_9217_(), player.m_150109_(), player);
        if (menu != null) player.f_36096_ = menu;
    }

    private NetworkHooks() {}
}
