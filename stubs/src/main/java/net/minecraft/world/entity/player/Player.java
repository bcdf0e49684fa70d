// Stand-in for Minecraft 1.20.1: a player with its inventory, ender chest, menus and the messages it was shown.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
    private final Inventory inventory = new Inventory(this);
    private final SimpleContainer enderChestInventory = new SimpleContainer(27);
    private final Abilities abilities = new Abilities();
    private final RandomSource random = RandomSource.m_216327_();
    public final InventoryMenu f_36095_ = new InventoryMenu(inventory);
    public AbstractContainerMenu f_36096_ = f_36095_;
    /** What m_5661_ showed, in order. */
    public final List<Component> messages = new ArrayList<>();
    /** The recipes that m_7281_ awarded. */
    public final Set<Recipe<?>> knownRecipes = new HashSet<>();

    public Player(Level level, UUID uuid) {
        super(level, uuid, new Vec3(0.5, 1, 0.5));
    }

    public Inventory m_150109_() { return inventory; }
    public SimpleContainer m_36327_() { return enderChestInventory; }
    public Abilities m_150110_() { return abilities; }
    public RandomSource m_217043_() { return random; }

    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.m_8020_(40);
    }

    /**
     * Keeps the message whatever actionBar says; the game's Player does nothing here.
     */
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    public void m_6915_() { f_36096_ = f_36095_; }

    /**
     * Counts every recipe given, even known ones; the game's Player returns 0, and its server
     * player counts only newly learned ones.
     */
    public int m_7281_(Collection<Recipe<?>> recipes) {
        knownRecipes.addAll(recipes);
        return recipes.size();
    }
}
