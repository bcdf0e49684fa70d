// Stand-in for Forge 47: a player's menu opening or closing.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;

public class PlayerContainerEvent extends PlayerEvent {
    public PlayerContainerEvent(Player player) { super(player); }

    public static class Close extends PlayerContainerEvent {
        public Close(Player player) { super(player); }
    }
}
