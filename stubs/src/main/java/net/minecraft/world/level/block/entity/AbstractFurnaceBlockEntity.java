// Stand-in for Minecraft 1.20.1: the block entity of a furnace, blast furnace or smoker (3 slots).
package net.minecraft.world.level.block.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.ForgeHooks;

public class AbstractFurnaceBlockEntity extends BaseContainerBlockEntity {
    private int litTime;
    /** The burn time of the fuel that is burning; not saved, so load takes it from the fuel slot. */
    private int f_58317_;
    private int cookingProgress;
    private int cookingTotalTime;
    private final Map<ResourceLocation, Integer> f_58320_ = new HashMap<>();

    public AbstractFurnaceBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state, 3);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        litTime = tag.m_128451_("BurnTime");
        cookingProgress = tag.m_128451_("CookTime");
        cookingTotalTime = tag.m_128451_("CookTimeTotal");
        f_58317_ = ForgeHooks.getBurnTime(items.get(1), null);
        CompoundTag used = tag.m_128469_("RecipesUsed");
        used.m_128431_().forEach(key -> f_58320_.put(new ResourceLocation(key), used.m_128451_(key)));
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("BurnTime", litTime);
        tag.m_128405_("CookTime", cookingProgress);
        tag.m_128405_("CookTimeTotal", cookingTotalTime);
        CompoundTag used = new CompoundTag();
        f_58320_.forEach((id, count) -> used.m_128405_(id.toString(), count));
        tag.m_128365_("RecipesUsed", used);
    }
}
