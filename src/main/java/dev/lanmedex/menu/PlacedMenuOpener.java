/*
 * Opens a menu on a placed vanilla workstation that holds saved inputs. It returns false, so the
 * caller can carry on normally, when the player's current menu differs from the base one, when the
 * block kind keeps no inputs, or when no saved state exists. If another player holds the position,
 * it shows a locked message and returns true, which marks the click as handled. Otherwise it takes
 * the position lock and wraps the position in a PlacedPortableContainer sized for the kind. It
 * then opens a menu from PortableMenus.createPlaced, bound to the level and position.
 */
package dev.lanmedex.menu;

import dev.lanmedex.state.PlacedPortableContainer;
import dev.lanmedex.state.PlacedWorkstationData;
import dev.lanmedex.state.PortableState;
import dev.lanmedex.workstation.SupportedWorkstations;
import dev.lanmedex.workstation.WorkstationKind;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public final class PlacedMenuOpener {
    public static boolean open(ServerPlayer player, BlockPos pos) {
        if (player.f_36096_ != player.f_36095_) return false;
        ServerLevel level = player.m_284548_();
        Block block = level.m_8055_(pos).m_60734_();
        WorkstationKind kind = SupportedWorkstations.vanillaKind(block);
        int size = persistentSize(kind);
        // A null or unlisted kind gives size 0 and is rejected before any lock is taken.
        if (size == 0 || !hasPlacedState(level, pos, block)) return false;
        if (!PlacedMenuLocks.acquire(player, pos)) {
            player.m_5661_(Component.m_237115_("message.lanmedex.locked"), true);
            return true;
        }
        PlacedPortableContainer backing = new PlacedPortableContainer(level, pos, block, size);
        MenuProvider provider = new MenuProvider() {
            @Override public Component m_5446_() { return block.m_49954_(); }
            @Nullable @Override public AbstractContainerMenu m_7208_(
                    int id, Inventory inventory, Player menuPlayer) {
                return PortableMenus.createPlaced(id, inventory, backing, kind,
                        ContainerLevelAccess.m_39289_(level, pos));
            }
        };
        NetworkHooks.openScreen(player, provider);
        return true;
    }

    private static boolean hasPlacedState(ServerLevel level, BlockPos pos, Block block) {
        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity != null) {
            // A block entity counts only if it is marked portable, is not a Container, and has the
            // carried stack tag in its persistent data.
            return PortableState.isPortablePlaced(blockEntity)
                    && !(blockEntity instanceof Container)
                    && blockEntity.getPersistentData().m_128441_("lanmedex:carried_stack");
        }
        // With no block entity, the level's saved data decides. peek only checks and leaves the
        // entry in place.
        return PlacedWorkstationData.get(level).peek(pos, block) != null;
    }

    private static int persistentSize(WorkstationKind kind) {
        if (kind == null) return 0;
        return switch (kind) {
            // Each value is the number of input slots kept for that kind. For example, 9 covers
            // the crafting grid, and 1 covers the single stonecutter input.
            case CRAFTING_TABLE -> 9;
            case ANVIL, GRINDSTONE, ENCHANTING_TABLE, CARTOGRAPHY_TABLE -> 2;
            case SMITHING_TABLE, LOOM -> 3;
            case STONECUTTER -> 1;
            default -> 0;
        };
    }

    private PlacedMenuOpener() {}
}
