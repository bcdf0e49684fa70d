// Stand-in for Minecraft 1.20.1: the shape this stand-in gives every table menu: inputs in a container of the
// menu's own, whose changes call m_6199_, and a result slot; removed (m_6877_) hands the inputs back.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Container f_39769_;
    protected final Container f_39768_ = new SimpleContainer(1);

    /** resultSlot is the menu index of the result: 0 before the inputs, the input count after them, -1 for none. */
    protected ItemCombinerMenu(int containerId, Inventory inventory, int inputs, int resultSlot) {
        super(containerId);
        f_39769_ = new SimpleContainer(inputs) {
            @Override
            public void m_6596_() {
                super.m_6596_();
                ItemCombinerMenu.this.m_6199_(this);
            }
        };
        if (resultSlot == 0) m_38897_(new Slot(f_39768_, 0, 0, 0));
        for (int i = 0; i < inputs; i++) m_38897_(new Slot(f_39769_, i, 0, 0));
        if (resultSlot > 0) m_38897_(new Slot(f_39768_, 0, 0, 0));
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        m_150411_(player, f_39769_);
    }
}
