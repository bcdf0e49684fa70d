// Stand-in for Minecraft 1.20.1: the blocks and block entities of one dimension.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level {
    private static final ResourceKey<?> DIMENSION = ResourceKey.m_135788_(new ResourceLocation("dimension"));
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(DIMENSION, new ResourceLocation("the_nether"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public RegistryAccess m_9598_() { return registryAccess; }
    public abstract RecipeManager m_7465_();

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    /** Sets the block, replacing the block entity with the new block's own. */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        // A new block entity is made every time, even when the same block is set again, where
        // Minecraft keeps the old one; Minecraft also returns false for an unchanged state.
        BlockEntity entity = state.m_60734_().m_142194_(pos, state);
        if (entity == null) blockEntities.remove(pos);
        else blockEntities.put(pos, entity);
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        // Always air, ignoring moving; Minecraft leaves the fluid's own block, such as water.
        return m_46597_(pos, Blocks.f_50016_.m_49966_());
    }
}
