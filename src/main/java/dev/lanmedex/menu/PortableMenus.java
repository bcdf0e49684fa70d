/*
 * Builds server-side workstation menus whose input slots are kept in a backing container instead
 * of inside the menu, so items left in them outlast the open screen. create serves carried
 * workstations: it makes a PortableContainer (and, for furnace, blast furnace, smoker and brewing
 * stand, a PortableData) keyed by the player and an identity, then hands them to the stock menu
 * classes. createPlaced takes the container and level access from its caller and accepts only the
 * eight table kinds. Each table kind has a private subclass that joins its stock menu to a
 * PersistentInputs over a fixed list of slot indices.
 */
package dev.lanmedex.menu;

import dev.lanmedex.state.PortableContainer;
import dev.lanmedex.state.PortableData;
import dev.lanmedex.workstation.WorkstationKind;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.BlastFurnaceMenu;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.FurnaceMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.inventory.SmokerMenu;
import net.minecraft.world.inventory.StonecutterMenu;

/**
 * Static factory holder; the private constructor keeps it from being instantiated.
 */
public final class PortableMenus {
    private PortableMenus() {
    }

    /**
     * The switch has no default, so the compiler requires it to name every WorkstationKind
     * constant; adding a kind means adding a case here too.
     */
    public static AbstractContainerMenu create(int containerId, ServerPlayer player, UUID identity, WorkstationKind kind) {
        var inventory = player.m_150109_();
        // Built once per call, so all table cases share one access fixed at the moment the menu
        // opens.
        var access = ContainerLevelAccess.m_39289_(player.m_9236_(), player.m_20183_());
        return switch (kind) {
            // Furnace, blast furnace and smoker share the container size 3 and the same four data
            // names; only the menu class differs.
            case FURNACE -> new FurnaceMenu(containerId, inventory, new PortableContainer(player, identity, 3),
                new PortableData(player, identity, "BurnTime", "BurnDuration", "CookTime", "CookTimeTotal"));
            case BLAST_FURNACE -> new BlastFurnaceMenu(containerId, inventory, new PortableContainer(player, identity, 3),
                new PortableData(player, identity, "BurnTime", "BurnDuration", "CookTime", "CookTimeTotal"));
            case SMOKER -> new SmokerMenu(containerId, inventory, new PortableContainer(player, identity, 3),
                new PortableData(player, identity, "BurnTime", "BurnDuration", "CookTime", "CookTimeTotal"));
            // The brewing stand uses 5 slots and only two data names.
            case BREWING_STAND -> new BrewingStandMenu(containerId, inventory, new PortableContainer(player, identity, 5),
                new PortableData(player, identity, "BrewTime", "Fuel"));
            // The shulker box has 27 slots and needs no data object.
            case SHULKER_BOX -> new ShulkerBoxMenu(containerId, inventory, new PortableContainer(player, identity, 27));
            // Neither identity nor a PortableContainer is used here; the chest menu wraps a
            // container taken straight from the player.
            case ENDER_CHEST -> ChestMenu.m_39237_(containerId, inventory, player.m_36327_());
            // Every portable table gets the same level access, at the player's position, unlike
            // createPlaced, where the caller supplies it; vanilla computes crafting results, map
            // results and enchantment offers only through it. The container size equals the
            // number of slot indices the menu class passes to PersistentInputs (9, 1, 3, 2, 2, 3,
            // 2, 2 in order).
            case CRAFTING_TABLE -> new PersistentCraftingMenu(containerId, inventory,
                new PortableContainer(player, identity, 9), access);
            case STONECUTTER -> new PersistentStonecutterMenu(containerId, inventory,
                new PortableContainer(player, identity, 1), access);
            case SMITHING_TABLE -> new PersistentSmithingMenu(containerId, inventory,
                new PortableContainer(player, identity, 3), access);
            case ANVIL -> new PersistentAnvilMenu(containerId, inventory,
                new PortableContainer(player, identity, 2), access);
            case GRINDSTONE -> new PersistentGrindstoneMenu(containerId, inventory,
                new PortableContainer(player, identity, 2), access);
            case LOOM -> new PersistentLoomMenu(containerId, inventory,
                new PortableContainer(player, identity, 3), access);
            case CARTOGRAPHY_TABLE -> new PersistentCartographyMenu(containerId, inventory,
                new PortableContainer(player, identity, 2), access);
            case ENCHANTING_TABLE -> new PersistentEnchantingMenu(containerId, inventory,
                new PortableContainer(player, identity, 2), access);
        };
    }

    /**
     * The backing container is used as given and no PortableContainer is built, so the caller owns
     * it, and its size should match the slot indices the kind's menu passes to PersistentInputs,
     * as listed in create.
     */
    public static AbstractContainerMenu createPlaced(int containerId, Inventory inventory, Container backing,
                                                     WorkstationKind kind, ContainerLevelAccess access) {
        return switch (kind) {
            case CRAFTING_TABLE -> new PersistentCraftingMenu(containerId, inventory, backing, access);
            case STONECUTTER -> new PersistentStonecutterMenu(containerId, inventory, backing, access);
            case SMITHING_TABLE -> new PersistentSmithingMenu(containerId, inventory, backing, access);
            case ANVIL -> new PersistentAnvilMenu(containerId, inventory, backing, access);
            case GRINDSTONE -> new PersistentGrindstoneMenu(containerId, inventory, backing, access);
            case LOOM -> new PersistentLoomMenu(containerId, inventory, backing, access);
            case CARTOGRAPHY_TABLE -> new PersistentCartographyMenu(containerId, inventory, backing, access);
            case ENCHANTING_TABLE -> new PersistentEnchantingMenu(containerId, inventory, backing, access);
            // Since create's switch names every constant, this default catches exactly the six
            // non-table kinds; for example a FURNACE request throws IllegalArgumentException
            // naming FURNACE.
            default -> throw new IllegalArgumentException("Placed persistent menu is not required for " + kind);
        };
    }

    /**
     * Every Persistent*Menu follows the same pattern: inputs is set only after the superclass
     * constructor, saved on each slot change, and prepared before close. The menu stays valid while
     * its backing container does, as no table stands at a carried menu's level access.
     */
    private static final class PersistentCraftingMenu extends CraftingMenu {
        /**
         * Left non-final because it can only be assigned in the constructor body; any override the
         * superclass constructor triggers sees null here.
         */
        private PersistentInputs inputs;

        PersistentCraftingMenu(int containerId, Inventory inventory, Container backing, ContainerLevelAccess access) {
            super(containerId, inventory, access);
            // Indices 1 to 9 are the crafting grid; index 0, the result slot, is left out, so the
            // result is never stored.
            this.inputs = new PersistentInputs(this, backing, 1, 2, 3, 4, 5, 6, 7, 8, 9);
        }

        @Override
        public void m_6199_(Container container) {
            // The superclass runs first, so the save records state after its own handling; the
            // null guard skips saving for calls that arrive while the superclass constructor is
            // still running.
            super.m_6199_(container);
            if (inputs != null) {
                inputs.save();
            }
        }

        @Override
        public void m_6877_(Player player) {
            // No null guard is needed here: a menu can only close after its constructor has
            // finished and inputs is set.
            inputs.prepareVanillaClose();
            super.m_6877_(player);
        }

        @Override
        public boolean m_6875_(Player player) {
            // Validity is decided by inputs alone; the access passed to the superclass is never
            // consulted.
            return inputs.stillValid(player);
        }
    }

    /**
     * Only slot 0, the stonecutter input, is persisted; the result slot is not stored.
     */
    private static final class PersistentStonecutterMenu extends StonecutterMenu {
        private PersistentInputs inputs;

        PersistentStonecutterMenu(int containerId, Inventory inventory, Container backing, ContainerLevelAccess access) {
            super(containerId, inventory, access);
            this.inputs = new PersistentInputs(this, backing, 0);
        }

        @Override
        public void m_6199_(Container container) {
            super.m_6199_(container);
            if (inputs != null) {
                inputs.save();
            }
        }

        @Override
        public void m_6877_(Player player) {
            inputs.prepareVanillaClose();
            super.m_6877_(player);
        }

        @Override
        public boolean m_6875_(Player player) {
            return inputs.stillValid(player);
        }
    }

    /**
     * Slots 0 to 2 are the three smithing inputs; the result slot after them is not stored.
     */
    private static final class PersistentSmithingMenu extends SmithingMenu {
        private PersistentInputs inputs;

        PersistentSmithingMenu(int containerId, Inventory inventory, Container backing, ContainerLevelAccess access) {
            super(containerId, inventory, access);
            this.inputs = new PersistentInputs(this, backing, 0, 1, 2);
        }

        @Override
        public void m_6199_(Container container) {
            super.m_6199_(container);
            if (inputs != null) {
                inputs.save();
            }
        }

        @Override
        public void m_6877_(Player player) {
            inputs.prepareVanillaClose();
            super.m_6877_(player);
        }

        @Override
        public boolean m_6875_(Player player) {
            return inputs.stillValid(player);
        }
    }

    /**
     * Both anvil inputs, slots 0 and 1, are persisted; the result slot is not.
     */
    private static final class PersistentAnvilMenu extends AnvilMenu {
        private PersistentInputs inputs;

        PersistentAnvilMenu(int containerId, Inventory inventory, Container backing, ContainerLevelAccess access) {
            super(containerId, inventory, access);
            this.inputs = new PersistentInputs(this, backing, 0, 1);
        }

        @Override
        public void m_6199_(Container container) {
            super.m_6199_(container);
            if (inputs != null) {
                inputs.save();
            }
        }

        @Override
        public void m_6877_(Player player) {
            inputs.prepareVanillaClose();
            super.m_6877_(player);
        }

        @Override
        public boolean m_6875_(Player player) {
            return inputs.stillValid(player);
        }
    }

    /**
     * Persists the two grindstone inputs at slots 0 and 1.
     */
    private static final class PersistentGrindstoneMenu extends GrindstoneMenu {
        private PersistentInputs inputs;

        PersistentGrindstoneMenu(int containerId, Inventory inventory, Container backing, ContainerLevelAccess access) {
            super(containerId, inventory, access);
            this.inputs = new PersistentInputs(this, backing, 0, 1);
        }

        @Override
        public void m_6199_(Container container) {
            super.m_6199_(container);
            if (inputs != null) {
                inputs.save();
            }
        }

        @Override
        public void m_6877_(Player player) {
            inputs.prepareVanillaClose();
            super.m_6877_(player);
        }

        @Override
        public boolean m_6875_(Player player) {
            return inputs.stillValid(player);
        }
    }

    /**
     * Persists the loom's three inputs, slots 0 to 2; the pattern result is not stored.
     */
    private static final class PersistentLoomMenu extends LoomMenu {
        private PersistentInputs inputs;

        PersistentLoomMenu(int containerId, Inventory inventory, Container backing, ContainerLevelAccess access) {
            super(containerId, inventory, access);
            this.inputs = new PersistentInputs(this, backing, 0, 1, 2);
        }

        @Override
        public void m_6199_(Container container) {
            super.m_6199_(container);
            if (inputs != null) {
                inputs.save();
            }
        }

        @Override
        public void m_6877_(Player player) {
            inputs.prepareVanillaClose();
            super.m_6877_(player);
        }

        @Override
        public boolean m_6875_(Player player) {
            return inputs.stillValid(player);
        }
    }

    /**
     * Persists the two cartography inputs, slots 0 and 1.
     */
    private static final class PersistentCartographyMenu extends CartographyTableMenu {
        private PersistentInputs inputs;

        PersistentCartographyMenu(int containerId, Inventory inventory, Container backing, ContainerLevelAccess access) {
            super(containerId, inventory, access);
            this.inputs = new PersistentInputs(this, backing, 0, 1);
        }

        @Override
        public void m_6199_(Container container) {
            super.m_6199_(container);
            if (inputs != null) {
                inputs.save();
            }
        }

        @Override
        public void m_6877_(Player player) {
            inputs.prepareVanillaClose();
            super.m_6877_(player);
        }

        @Override
        public boolean m_6875_(Player player) {
            return inputs.stillValid(player);
        }
    }

    /**
     * Slots 0 and 1 are the enchanting table's only container slots, so everything it holds is
     * persisted.
     */
    private static final class PersistentEnchantingMenu extends EnchantmentMenu {
        private PersistentInputs inputs;

        PersistentEnchantingMenu(int containerId, Inventory inventory, Container backing, ContainerLevelAccess access) {
            super(containerId, inventory, access);
            this.inputs = new PersistentInputs(this, backing, 0, 1);
        }

        @Override
        public void m_6199_(Container container) {
            super.m_6199_(container);
            if (inputs != null) {
                inputs.save();
            }
        }

        @Override
        public void m_6877_(Player player) {
            inputs.prepareVanillaClose();
            super.m_6877_(player);
        }

        @Override
        public boolean m_6875_(Player player) {
            // As in the other table menus, closeness to the table's position plays no part in
            // staying open.
            return inputs.stillValid(player);
        }
    }
}
