// Stand-in for Minecraft 1.20.1: the kinds of recipe.
package net.minecraft.world.item.crafting;

public final class RecipeType<T extends Recipe<?>> {
    /**
     * Typed to ShapelessRecipe here, where the game's crafting type covers every CraftingRecipe.
     */
    public static final RecipeType<ShapelessRecipe> f_44107_ = new RecipeType<>("crafting");
    public static final RecipeType<AbstractCookingRecipe> f_44108_ = new RecipeType<>("smelting");
    public static final RecipeType<AbstractCookingRecipe> f_44109_ = new RecipeType<>("blasting");
    public static final RecipeType<AbstractCookingRecipe> f_44110_ = new RecipeType<>("smoking");

    private final String name;

    private RecipeType(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
