// Stand-in for Minecraft 1.20.1: a crafting recipe whose grid holds exactly its ingredients, in any slots.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final List<Item> ingredients;
    private final ItemStack result;

    public ShapelessRecipe(ResourceLocation id, List<Item> ingredients, ItemStack result) {
        this.id = id;
        this.ingredients = ingredients;
        this.result = result;
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        List<Item> left = new ArrayList<>(ingredients);
        for (int i = 0; i < container.m_6643_(); i++) {
            // Each ingredient here is a single Item matched by equality, unlike vanilla, whose
            // Ingredient can accept several items or a tag.
            if (!container.m_8020_(i).m_41619_() && !left.remove(container.m_8020_(i).m_41720_())) return false;
        }
        return left.isEmpty();
    }

    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeType<?> m_6671_() { return RecipeType.f_44107_; }
}
