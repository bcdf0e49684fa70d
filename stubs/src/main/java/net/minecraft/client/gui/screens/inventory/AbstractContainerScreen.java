// Stand-in for Minecraft 1.20.1 and Forge 47: a screen over a menu, with the slot under the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T f_97732_;
    /** The slot that the mouse is over, or null. */
    public Slot f_97734_;

    public AbstractContainerScreen(T menu) { f_97732_ = menu; }

    public Slot getSlotUnderMouse() { return f_97734_; }
}
