// Stand-in for Minecraft 1.20.1: the item of a block, which places that block.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) {
        super(block instanceof ShulkerBoxBlock ? 1 : 64, null);
        this.block = block;
    }

    public Block m_40614_() { return block; }

    @Override
    public boolean m_142095_() { return !(block instanceof ShulkerBoxBlock); }

    @Override
    public Component m_41466_() { return block.m_49954_(); }

    /**
     * Places the block at pos: its block entity loads the item's BlockEntityTag, the item is used up
     * unless the player is in creative, then BlockEvent.EntityPlaceEvent is posted; a cancelled
     * event takes the block away again.
     */
    public InteractionResult m_40576_(Player player, Level level, ItemStack stack, BlockPos pos) {
        level.m_46597_(pos, block.m_49966_());
        BlockEntity entity = level.m_7702_(pos);
        CompoundTag entityTag = stack.m_41782_() ? stack.m_41783_().m_128469_("BlockEntityTag") : new CompoundTag();
        if (entity != null && !entityTag.m_128456_()) {
            entity.m_142466_(entityTag.m_6426_());
            entity.m_6596_();
        }
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, block.m_49966_(), player))) {
            level.m_7471_(pos, false);
            return InteractionResult.FAIL;
        }
        return InteractionResult.SUCCESS;
    }
}
