// Stand-in for Minecraft 1.20.1: a dimension on the server, with its saved data and entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    public final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        dataStorage = new DimensionDataStorage(server.savedData, dimension.location().toString());
    }

    public MinecraftServer m_7654_() { return server; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    @Override public RecipeManager m_7465_() { return server.m_129894_(); }
    /**
     * Always adds and returns true, with no duplicate check or Forge join event, unlike the game.
     */
    public boolean m_7967_(Entity entity) { return entities.add(entity); }
}
