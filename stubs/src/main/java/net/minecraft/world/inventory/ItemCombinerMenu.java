// Stand-in for Minecraft 1.20.1: the shape this stand-in gives every table menu: inputs in a container of the
// menu's own, whose changes call m_6199_, and a result slot; removed (m_6877_) hands the inputs back. As in the
// game, the menu is valid while its table stands within reach of the level access.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Container f_39769_;
    protected final Container f_39768_ = new SimpleContainer(1);
    protected final ContainerLevelAccess f_39770_;
    private final Block block;

    /** resultSlot is the menu index of the result: 0 before the inputs, the input count after them, -1 for none. */
    protected ItemCombinerMenu(int containerId, Inventory inventory, int inputs, int resultSlot,
                               ContainerLevelAccess access, Block block) {
        super(containerId);
        f_39770_ = access;
        this.block = block;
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
    public boolean m_6875_(Player player) {
        return f_39770_.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block)
                && player.m_20275_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5) <= 64.0, true);
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        m_150411_(player, f_39769_);
    }
}
