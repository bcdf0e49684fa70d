// Stand-in for Minecraft 1.20.1: the game's server, with its players, recipes and the world's saved data.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager = new RecipeManager();
    /** The world save's data files by name, as DimensionDataStorage writes them. */
    public final Map<String, CompoundTag> savedData = new HashMap<>();

    public PlayerList m_6846_() { return playerList; }
    public RecipeManager m_129894_() { return recipeManager; }
}
