// Stand-in for Minecraft 1.20.1 and Forge 47: a player using an item on a block, and breaking a block.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** A right-click on the top face of pos: RightClickBlock first, then a block item places above. */
    public InteractionResult m_7179_(InteractionHand hand, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        ItemStack stack = player.m_21120_(hand);
        return stack.m_41720_() instanceof BlockItem item
                ? item.m_40576_(player, player.m_9236_(), stack, pos.m_7494_()) : InteractionResult.PASS;
    }

    /** Breaks the block at pos and gives its drops: its own item, then the global loot modifiers. */
    public List<ItemStack> m_9280_(BlockPos pos) {
        ServerLevel level = player.m_284548_();
        BlockState state = level.m_8055_(pos);
        ObjectArrayList<ItemStack> drops = new ObjectArrayList<>();
        if (state.m_60734_().m_5456_() != Items.f_41852_) drops.add(new ItemStack(state.m_60734_().m_5456_()));
        Map<LootContextParam<?>, Object> params = new HashMap<>();
        params.put(LootContextParams.f_81461_, state);
        params.put(LootContextParams.f_81460_, Vec3.m_82512_(pos));
        params.put(LootContextParams.f_81462_, level.m_7702_(pos));
        drops = ForgeHooks.modifyLoot(drops, new LootContext(level, params));
        level.m_7471_(pos, false);
        return drops;
    }
}
