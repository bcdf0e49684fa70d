// Stand-in for Minecraft 1.20.1: a smelting, blasting or smoking recipe of one input item.
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Concrete and keyed to one Item here; the game's class is abstract, subclassed per cooking kind,
 * and matches an Ingredient of possibly several items.
 */
public class AbstractCookingRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final RecipeType<?> type;
    private final Item ingredient;
    private final ItemStack result;
    private final float experience;
    private final int cookingTime;

    public AbstractCookingRecipe(RecipeType<?> type, ResourceLocation id, Item ingredient, ItemStack result,
                                 float experience, int cookingTime) {
        this.id = id;
        this.type = type;
        this.ingredient = ingredient;
        this.result = result;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    @Override public boolean m_5818_(Container container, Level level) { return container.m_8020_(0).m_150930_(ingredient); }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeType<?> m_6671_() { return type; }
    public float m_43750_() { return experience; }
    public int m_43753_() { return cookingTime; }
}
