// Stand-in for Minecraft 1.20.1: the client, with its open screen, its player and its window. In this stand-in the
// client plays in the same process as the server, so its player is the server's player object.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final Window window = new Window(1L);
    public Screen f_91080_;
    public Player f_91074_;

    public static Minecraft m_91087_() { return INSTANCE; }

    public Window m_91268_() { return window; }
}
