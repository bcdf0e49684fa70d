// Stand-in for Minecraft 1.20.1: the server's recipes; a handful of the game's cooking and crafting recipes as data.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    /**
     * A fixed list of six recipes; the game's manager loads every recipe from data packs on
     * reload.
     */
    private final List<Recipe<?>> recipes = List.of(
            cooking(RecipeType.f_44108_, "iron_ingot_from_smelting_raw_iron", Items.f_151050_, Items.f_42416_, 0.7F, 200),
            cooking(RecipeType.f_44109_, "iron_ingot_from_blasting_raw_iron", Items.f_151050_, Items.f_42416_, 0.7F, 100),
            cooking(RecipeType.f_44108_, "cooked_beef", Items.f_42579_, Items.f_42580_, 0.35F, 200),
            cooking(RecipeType.f_44110_, "cooked_beef_from_smoking", Items.f_42579_, Items.f_42580_, 0.35F, 100),
            cooking(RecipeType.f_44108_, "sponge", Items.f_41903_, Items.f_41902_, 0.15F, 200),
            new ShapelessRecipe(new ResourceLocation("blaze_powder"), List.of(Items.f_42585_), new ItemStack(Items.f_42593_, 2)));

    private static Recipe<?> cooking(RecipeType<?> type, String id, Item input, Item output, float xp, int time) {
        return new AbstractCookingRecipe(type, new ResourceLocation(id), input, new ItemStack(output), xp, time);
    }

    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return recipes.stream().filter(recipe -> recipe.m_6671_() == type).map(recipe -> (T) recipe)
                .filter(recipe -> recipe.m_5818_(container, level)).findFirst();
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return recipes.stream().filter(recipe -> recipe.m_6423_().equals(id)).findFirst();
    }
}
