/*
 * Mirrors chosen menu slots into a backing container by index, so menuSlots[i] pairs with backing
 * slot i. The constructor fills the slots with copies of the backing items while saving is
 * suppressed, then saves once. prepareVanillaClose saves, leaves suppression on and empties the
 * slots, so later saves cannot write the emptied slots back.
 */
package dev.lanmedex.menu;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

final class PersistentInputs {
    private final AbstractContainerMenu menu;
    private final Container backing;
    private final int[] menuSlots;
    private boolean suppress;

    PersistentInputs(AbstractContainerMenu menu, Container backing, int... menuSlots) {
        this.menu = menu;
        this.backing = backing;
        this.menuSlots = menuSlots;
        // Setting a slot can trigger save. Suppressing it stops half-loaded slots from overwriting
        // backing entries that are not yet copied.
        this.suppress = true;
        for (int i = 0; i < menuSlots.length; i++) {
            menu.f_38839_.get(menuSlots[i]).m_5852_(backing.m_8020_(i).m_41777_());
        }
        this.suppress = false;
        save();
    }

    void save() {
        if (suppress) return;
        for (int i = 0; i < menuSlots.length; i++) {
            backing.m_6836_(i, menu.f_38839_.get(menuSlots[i]).m_7993_().m_41777_());
        }
    }

    boolean stillValid(Player player) {
        return backing.m_6542_(player);
    }

    void prepareVanillaClose() {
        save();
        // Suppression is never turned off again, so every save after this point does nothing.
        suppress = true;
        for (int menuSlot : menuSlots) {
            menu.f_38839_.get(menuSlot).m_5852_(ItemStack.f_41583_);
        }
    }
}
