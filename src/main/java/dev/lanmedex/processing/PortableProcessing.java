/*
 * Runs one server tick of furnace-style or brewing work for a portable workstation carried by a
 * player, with all progress kept as integers in the stack's block-entity tag. tick picks the path
 * from the stack's kind, and each path reads its counters, advances them, and writes the tag back
 * before touching the stack. Slot items are read and written through a PortableContainer, so every
 * slot change is saved on its own while the counters are saved at the end. Any kind other than the
 * four handled ones does nothing.
 */
package dev.lanmedex.processing;

import dev.lanmedex.state.PortableContainer;
import dev.lanmedex.state.PortableState;
import dev.lanmedex.workstation.WorkstationKind;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.AbstractCookingRecipe;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

public final class PortableProcessing {
	/**
	 * Slots 0 to 2 hold the three potion bottles; slot 3 is the ingredient and slot 4 the fuel.
	 */
	private static final int[] BREWING_INPUTS = {0, 1, 2};

	public static void tick(ServerPlayer player, ItemStack stack) {
		WorkstationKind kind = PortableState.kind(stack);
		if (kind == WorkstationKind.BREWING_STAND) {
			tickBrewing(player, PortableState.identity(stack));
		} else if (kind == WorkstationKind.FURNACE || kind == WorkstationKind.BLAST_FURNACE || kind == WorkstationKind.SMOKER) {
			tickFurnace(player, PortableState.identity(stack), kind);
		}
	}

	/**
	 * Slots are 0 input, 1 fuel and 2 output. The method returns with nothing changed when the
	 * stack is no longer found on the player.
	 */
	private static void tickFurnace(ServerPlayer player, UUID id, WorkstationKind kind) {
		PortableContainer container = new PortableContainer(player, id, 3);
		Optional<ItemStack> stateStack = PortableState.find(player, id);
		if (stateStack.isEmpty()) {
			return;
		}
		CompoundTag data = PortableState.blockEntityTag(stateStack.get());
		int burn = data.m_128451_("BurnTime");
		int burnTotal = data.m_128451_("BurnDuration");
		int cook = data.m_128451_("CookTime");
		int cookTotal = data.m_128451_("CookTimeTotal");
		// Burn is lowered before the refuel check, so a fire at 1 reaches 0 and relights in the
		// same tick, with no idle gap.
		if (burn > 0) {
			burn--;
		}
		// Blast furnace and smoker each use their own recipe type. Every other kind falls back to
		// the plain furnace type, which also sets which fuels burn.
		RecipeType<? extends AbstractCookingRecipe> type = switch (kind) {
			case BLAST_FURNACE -> RecipeType.f_44109_;
			case SMOKER -> RecipeType.f_44110_;
			default -> RecipeType.f_44108_;
		};
		Optional<? extends AbstractCookingRecipe> recipe = player.m_9236_().m_7465_()
			.m_44015_(type, container, player.m_9236_());
		boolean canCook = recipe.filter(value -> canCook(container, value, player)).isPresent();
		// New fuel is used only when the fire is out and something can actually be cooked, so fuel
		// is never wasted on an empty or blocked furnace.
		if (burn == 0 && canCook) {
			ItemStack fuel = container.m_8020_(1);
			int fuelTime = ForgeHooks.getBurnTime(fuel, type);
			if (fuelTime > 0) {
				burn = fuelTime;
				burnTotal = fuelTime;
				// The remainder is read before shrinking. A fuel with a crafting remainder is
				// swapped for it only once its stack is empty.
				ItemStack remainder = fuel.getCraftingRemainingItem();
				fuel.m_41774_(1);
				if (fuel.m_41619_() && !remainder.m_41619_()) {
					fuel = remainder;
				}
				container.m_6836_(1, fuel);
			}
		}
		if (burn > 0 && canCook) {
			// A total of 0 or less, as in a fresh tag, is taken from the recipe. With no recipe
			// the default is 200 ticks.
			if (cookTotal <= 0) {
				cookTotal = recipe.map(AbstractCookingRecipe::m_43753_).orElse(200);
			}
			// Example: with a total of 200, the 200th burning tick yields one item, resets cook to
			// 0 and reloads the total for the next item.
			if (++cook >= cookTotal) {
				cook = 0;
				cookTotal = recipe.map(AbstractCookingRecipe::m_43753_).orElse(200);
				recipe.ifPresent(value -> cookOne(container, value, player, data));
			}
		} else if (cook > 0) {
			// Without fire or a valid recipe, progress falls back two ticks per tick, so a cook at
			// 7 reaches 0 after four idle ticks.
			cook = Math.max(cook - 2, 0);
		}
		data.m_128405_("BurnTime", burn);
		data.m_128405_("BurnDuration", burnTotal);
		data.m_128405_("CookTime", cook);
		data.m_128405_("CookTimeTotal", cookTotal);
		stateStack.get().m_41784_().m_128365_("BlockEntityTag", data);
		PortableState.touch(stateStack.get());
	}

	/**
	 * Cooking needs a non-empty input and a non-empty recipe result. The output slot must be
	 * empty, or hold the same item and tags with room left. Example: 63 in the output plus a
	 * product of 1 against a limit of 64 passes, but 64 plus 1 fails.
	 */
	private static boolean canCook(PortableContainer container, AbstractCookingRecipe recipe, ServerPlayer player) {
		ItemStack input = container.m_8020_(0);
		if (input.m_41619_()) {
			return false;
		}
		ItemStack product = recipe.m_8043_(player.m_9236_().m_9598_());
		if (product.m_41619_()) {
			return false;
		}
		ItemStack output = container.m_8020_(2);
		if (output.m_41619_()) {
			return true;
		}
		if (!ItemStack.m_150942_(output, product)) {
			return false;
		}
		int limit = Math.min(container.m_6893_(), output.m_41741_());
		return output.m_41613_() + product.m_41613_() <= limit;
	}

	/**
	 * Callers must first check canCook, because this adds the product to the output without any
	 * room check.
	 */
	private static void cookOne(PortableContainer container, AbstractCookingRecipe recipe, ServerPlayer player, CompoundTag data) {
		ItemStack input = container.m_8020_(0);
		ItemStack product = recipe.m_8043_(player.m_9236_().m_9598_()).m_41777_();
		ItemStack output = container.m_8020_(2);
		if (output.m_41619_()) {
			container.m_6836_(2, product);
		} else {
			output.m_41769_(product.m_41613_());
			container.m_6836_(2, output);
		}
		// Drying a wet sponge fills an empty bucket in the fuel slot.
		if (input.m_150930_(Items.f_41903_) && container.m_8020_(1).m_150930_(Items.f_42446_)) {
			container.m_6836_(1, new ItemStack(Items.f_42447_));
		}
		input.m_41774_(1);
		container.m_6836_(0, input);
		// Keeps a count of uses per recipe id in the shared tag. PortableContainer later turns
		// this count into experience when the output is taken.
		CompoundTag recipes = data.m_128469_("RecipesUsed");
		ResourceLocation recipeId = recipe.m_6423_();
		recipes.m_128405_(recipeId.toString(), recipes.m_128451_(recipeId.toString()) + 1);
		data.m_128365_("RecipesUsed", recipes);
	}

	/**
	 * Fuel counts brews left, not ticks. A brew takes 400 ticks and needs the same ingredient and
	 * a valid recipe the whole time.
	 */
	private static void tickBrewing(ServerPlayer player, UUID id) {
		PortableContainer container = new PortableContainer(player, id, 5);
		Optional<ItemStack> stateStack = PortableState.find(player, id);
		if (stateStack.isEmpty()) {
			return;
		}
		CompoundTag data = PortableState.blockEntityTag(stateStack.get());
		int fuel = data.m_128451_("Fuel");
		ItemStack fuelStack = container.m_8020_(4);
		// One fuel item is used only when no charge is left, and it gives 20 brews.
		if (fuel <= 0 && fuelStack.m_150930_(Items.f_42593_)) {
			fuelStack.m_41774_(1);
			container.m_6836_(4, fuelStack);
			fuel = 20;
		}
		// items() is the container's live list, so brewPotions edits it in place. The explicit
		// save is needed because set on that list does not save.
		NonNullList<ItemStack> items = container.items();
		ItemStack ingredient = items.get(3);
		boolean canBrew = BrewingRecipeRegistry.canBrew(items, ingredient, BREWING_INPUTS);
		int brewTime = data.m_128451_("BrewTime");
		String ingredientKey = ingredient.m_41619_() ? "" : ingredient.m_41720_().toString();
		if (brewTime > 0) {
			brewTime--;
			// Swapping the ingredient, or breaking the recipe in the middle of a brew, cancels it:
			// the time drops to 0 and the potions are left unchanged.
			if (ingredientKey.equals(data.m_128461_("BrewIngredient")) && canBrew) {
				if (brewTime == 0) {
					BrewingRecipeRegistry.brewPotions(items, ingredient, BREWING_INPUTS);
					ItemStack remainder = ingredient.getCraftingRemainingItem();
					ingredient.m_41774_(1);
					if (ingredient.m_41619_() && !remainder.m_41619_()) {
						ingredient = remainder;
					}
					items.set(3, ingredient);
					container.save();
				}
			} else {
				brewTime = 0;
			}
		} else if (canBrew && fuel > 0) {
			fuel--;
			brewTime = 400;
			data.m_128359_("BrewIngredient", ingredientKey);
		}
		data.m_128405_("Fuel", fuel);
		data.m_128405_("BrewTime", brewTime);
		stateStack.get().m_41784_().m_128365_("BlockEntityTag", data);
		PortableState.touch(stateStack.get());
	}

	private PortableProcessing() {}
}
