/*
 * Opens the workstation menu for an item in the player's inventory slot. It resolves the kind,
 * gives a multi-item stack's first item a slot of its own, gives the item its portable state and
 * identity, and then locks that identity to the player. The menu is built from the identity and
 * kind, not from the stack itself.
 */
package dev.lanmedex.menu;

import dev.lanmedex.state.PortableState;
import dev.lanmedex.workstation.SupportedWorkstations;
import dev.lanmedex.workstation.WorkstationKind;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public final class PortableMenuOpener {
    public static void open(ServerPlayer player, int slot) {
        Inventory inventory = player.m_150109_();
        // An out-of-range slot, or a current menu that differs from the base one, ends the call
        // with no message.
        if (slot < 0 || slot >= inventory.m_6643_()
                || player.f_36096_ != player.f_36095_) return;

        ItemStack clicked = inventory.m_8020_(slot);
        // A recoverable kind is preferred. The general lookup is used only when none is found.
        WorkstationKind kind = SupportedWorkstations.recoverableKind(clicked).orElse(null);
        if (kind == null) {
            kind = SupportedWorkstations.find(clicked).orElse(null);
        }
        if (kind == null) {
            player.m_5661_(Component.m_237115_(
                    "message.lanmedex.unsupported"), true);
            return;
        }
        // Only one item of a stack can become the active one. For example, 5 in slot 3 with slot 0
        // empty leaves 1 active in slot 3 and 4 in slot 0.
        if (clicked.m_41613_() > 1) {
            // A stack that already has portable state is refused, because splitting it would copy
            // that state onto several items.
            if (PortableState.has(clicked)) {
                player.m_5661_(Component.m_237115_(
                        "message.lanmedex.invalid_stack"), true);
                return;
            }
            int empty = firstEmptyMainSlot(inventory, slot);
            if (empty < 0) {
                player.m_5661_(Component.m_237115_(
                        "message.lanmedex.full"), true);
                return;
            }
            ItemStack remainder = clicked.m_41777_();
            remainder.m_41764_(clicked.m_41613_() - 1);
            ItemStack active = clicked.m_41777_();
            active.m_41764_(1);
            // The remainder must not share the active stack's portable state.
            remainder.m_41749_("LanmeDex");
            remainder.m_41749_("BlockEntityTag");
            inventory.m_6836_(empty, remainder);
            inventory.m_6836_(slot, active);
            clicked = active;
        }
        // The item is given its portable state before the identity is read, so the lock has an
        // identity to key on.
        PortableState.initialize(clicked, kind);
        UUID identity = PortableState.identity(clicked);
        if (!PortableLocks.acquire(player.m_20148_(), identity)) {
            player.m_5661_(Component.m_237115_(
                    "message.lanmedex.locked"), true);
            return;
        }

        // The title is taken from a copy made now, so later changes to the stack do not alter it.
        ItemStack titleStack = clicked.m_41777_();
        WorkstationKind finalKind = kind;
        MenuProvider provider = new MenuProvider() {
            @Override public Component m_5446_() {
                return titleStack.m_41786_();
            }
            @Nullable @Override public AbstractContainerMenu m_7208_(
                    int id, Inventory playerInventory, Player menuPlayer) {
                return PortableMenus.create(id, (ServerPlayer) menuPlayer,
                        identity, finalKind);
            }
        };
        NetworkHooks.openScreen(player, provider);
    }

    private static int firstEmptyMainSlot(Inventory inventory, int excluded) {
        // Only the first 36 slots are searched, skipping the clicked one. The result is -1 when
        // every one of them is occupied.
        for (int i = 0; i < 36; i++) {
            if (i != excluded && inventory.m_8020_(i).m_41619_()) return i;
        }
        return -1;
    }

    private PortableMenuOpener() {}
}
