// Stand-in for Forge 47 and the game's potion mixing: a few vanilla mixes of potions (tag "Potion") and ingredients.
package net.minecraftforge.common.brewing;

import java.util.Map;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class BrewingRecipeRegistry {
    /**
     * Only these two mixes exist, on plain potions only; Minecraft also brews splash and lingering
     * potions and many more mixes.
     */
    private static final Map<String, Map<Item, String>> MIXES = Map.of(
            "minecraft:water", Map.of(Items.f_42588_, "minecraft:awkward"),
            "minecraft:awkward", Map.of(Items.f_42594_, "minecraft:fire_resistance"));

    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        if (!input.m_150930_(Items.f_42589_) || !input.m_41782_()) return ItemStack.f_41583_;
        String result = MIXES.getOrDefault(input.m_41783_().m_128461_("Potion"), Map.of()).get(ingredient.m_41720_());
        if (result == null) return ItemStack.f_41583_;
        ItemStack output = input.m_41777_();
        output.m_41784_().m_128359_("Potion", result);
        return output;
    }

    public static boolean canBrew(NonNullList<ItemStack> inputs, ItemStack ingredient, int[] inputIndexes) {
        if (ingredient.m_41619_()) return false;
        for (int i : inputIndexes) {
            if (!getOutput(inputs.get(i), ingredient).m_41619_()) return true;
        }
        return false;
    }

    public static void brewPotions(NonNullList<ItemStack> inputs, ItemStack ingredient, int[] inputIndexes) {
        for (int i : inputIndexes) {
            ItemStack output = getOutput(inputs.get(i), ingredient);
            if (!output.m_41619_()) inputs.set(i, output);
        }
    }

    private BrewingRecipeRegistry() {}
}
