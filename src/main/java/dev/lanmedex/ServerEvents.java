/*
 * Keeps portable workstation items and their placed blocks consistent on the server. Each player
 * tick checks that the item behind an open portable menu is still present, gives duplicate
 * identities fresh ones and advances processing stacks up to a configured limit. Menu close and
 * logout release entries in PortableLocks and PlacedMenuLocks, and a dimension change drops an
 * open portable menu. Right-click and placement hooks carry a stack's stored state into the placed
 * block through PendingPlacement, pistons are stopped from moving tracked positions, and tooltips
 * summarise stored contents.
 */
package dev.lanmedex;

import dev.lanmedex.config.ServerConfig;
import dev.lanmedex.menu.PlacedMenuLocks;
import dev.lanmedex.menu.PlacedMenuOpener;
import dev.lanmedex.menu.PortableLocks;
import dev.lanmedex.processing.PortableProcessing;
import dev.lanmedex.state.PendingPlacement;
import dev.lanmedex.state.PlacedWorkstationData;
import dev.lanmedex.state.PortableState;
import dev.lanmedex.workstation.SupportedWorkstations;
import dev.lanmedex.workstation.WorkstationKind;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraft.world.level.block.piston.PistonStructureResolver;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.PistonEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/** Server-side lifecycle and integrity hooks. */
public final class ServerEvents {

    @SubscribeEvent
    public void playerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase for a server player is handled, so each player is processed once per
        // tick and never on the client copy.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        UUID active = PortableLocks.itemFor(player.m_20148_());
        // If the item backing the player's portable lock can no longer be found on the player,
        // m_6915_ is called and the lock released, so no lock stays tied to an item that has gone.
        if (active != null && PortableState.find(player, active).isEmpty()) {
            player.m_6915_();
            PortableLocks.releasePlayer(player.m_20148_());
        }

        int ticked = 0;
        // seen holds identities met earlier in this scan, so the first slot keeps an identity and
        // each later stack sharing it gets a new one; this runs for every portable stack,
        // including those past the ticking limit.
        Set<UUID> seen = new HashSet<>();
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (!PortableState.has(stack)) continue;
            UUID id = PortableState.identity(stack);
            if (!seen.add(id)) {
                id = PortableState.assignNewIdentity(stack);
                seen.add(id);
            }
            WorkstationKind kind = PortableState.kind(stack);
            // ticked counts only processing stacks, and the && skips the increment for others;
            // with MAX_TICKING at 2 and furnaces in slots 0, 4 and 9, slots 0 and 4 advance while
            // slot 9 does not (2 < 2 fails).
            if (kind.processing() && ticked++ < ServerConfig.MAX_TICKING.get()) {
                PortableProcessing.tick(player, stack);
            }
        }
    }

    @SubscribeEvent
    public void menuClosed(PlayerContainerEvent.Close event) {
        // Any container close releases both lock kinds for the player, whichever menu was open.
        PortableLocks.releasePlayer(event.getEntity().m_20148_());
        PlacedMenuLocks.releasePlayer(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public void loggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        PortableLocks.releasePlayer(event.getEntity().m_20148_());
        PlacedMenuLocks.releasePlayer(event.getEntity().m_20148_());
        // Logout also drops the player's PendingPlacement capture so none stays keyed to a player
        // who has left.
        PendingPlacement.clear(event.getEntity().m_20148_());
    }

    @SubscribeEvent
    public void changedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        // Only a held portable lock triggers this; PlacedMenuLocks entries are not touched here.
        if (event.getEntity() instanceof ServerPlayer player && PortableLocks.itemFor(player.m_20148_()) != null) {
            player.m_6915_();
            PortableLocks.releasePlayer(player.m_20148_());
        }
    }

    /**
     * Opens a placed workstation's menu on right-click unless the player is sneaking. Otherwise, a
     * carried portable workstation is either prepared for placement or, when placement is disabled,
     * blocked with a message.
     */
    @SubscribeEvent
    public void rightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // When PlacedMenuOpener.open reports it handled the click, cancelling with SUCCESS stops
        // both the block's own interaction and the item use.
        if (!event.getEntity().m_6144_() && event.getEntity() instanceof ServerPlayer player
                && PlacedMenuOpener.open(player, event.getPos())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        ItemStack stack = event.getItemStack();
        if (!PortableState.has(stack)) return;
        if (!ServerConfig.ALLOW_PLACEMENT.get()) {
            event.setCanceled(true);
            // The event fires on both sides, so the message is sent only where f_46443_ is false,
            // giving one message rather than two.
            if (!event.getLevel().f_46443_) {
                event.getEntity().m_5661_(
                        Component.m_237115_("message.lanmedex.unsafe_placement"), true);
            }
        } else {
            // prepareForPlacement runs on either side, but the capture is taken only for a server
            // player, which is the only case the placed handler reads.
            PortableState.prepareForPlacement(stack);
            if (event.getEntity() instanceof ServerPlayer player) {
                PendingPlacement.capture(player, stack);
            }
        }
    }

    @SubscribeEvent
    public void placed(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)
                || !(event.getEntity() instanceof ServerPlayer player)) return;
        // take matches on player and placed block; a null result is treated as no capture, leaving
        // id null unless the block entity supplies one.
        PendingPlacement.Entry pending = PendingPlacement.take(player, event.getPlacedBlock().m_60734_());
        BlockEntity entity = event.getLevel().m_7702_(event.getPos());
        UUID id = pending == null ? null : pending.identity();
        // Three cases: a block entity judged portable-placed has its persistent data adjusted; no
        // block entity but a capture records the item tag in PlacedWorkstationData for that
        // position; anything else skips to the hand check below.
        if (entity != null && PortableState.isPortablePlaced(entity)) {
            CompoundTag tag = entity.getPersistentData();
            // Containers drop any carried_stack key, while other block entities keep a copy of the
            // captured item tag under it when one exists.
            if (entity instanceof Container) tag.m_128473_("lanmedex:carried_stack");
            else if (pending != null) tag.m_128365_("lanmedex:carried_stack", pending.itemTag().m_6426_());
            // A saved burn_duration is written into the furnace's private field f_58317_;
            // otherwise, for a brewing stand with BrewTime above 0 and a non-empty slot 3, field
            // f_58978_ is set to that slot's item.
            if (entity instanceof AbstractFurnaceBlockEntity furnace
                    && tag.m_128441_("lanmedex:burn_duration")) {
                ObfuscationReflectionHelper.setPrivateValue(AbstractFurnaceBlockEntity.class, furnace,
                        tag.m_128451_("lanmedex:burn_duration"), "f_58317_");
            } else if (entity instanceof BrewingStandBlockEntity stand
                    && entity.m_187482_().m_128451_("BrewTime") > 0
                    && !stand.m_8020_(3).m_41619_()) {
                ObfuscationReflectionHelper.setPrivateValue(BrewingStandBlockEntity.class, stand,
                        stand.m_8020_(3).m_41720_(), "f_58978_");
            }
            // An identity stored in the block's tag takes precedence over the captured one, so the
            // hand check below matches what the block holds.
            id = tag.m_128403_("lanmedex:identity")
                    ? tag.m_128342_("lanmedex:identity") : id;
            entity.m_6596_();
        } else if (entity == null && pending != null) {
            PlacedWorkstationData.get(level).put(event.getPos(), event.getPlacedBlock().m_60734_(), pending.itemTag());
        }

        // When f_35937_ is set and an identity is known, each hand holding a portable stack with
        // that identity has its state cleared, checking both hands since either may have placed
        // it.
        if (player.m_150110_().f_35937_ && id != null) {
            for (InteractionHand hand : InteractionHand.values()) {
                ItemStack held = player.m_21120_(hand);
                if (PortableState.has(held) && PortableState.identity(held).equals(id)) PortableState.clear(held);
            }
        }
    }

    @SubscribeEvent
    public void pistonMoving(PistonEvent.Pre event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        PlacedWorkstationData data = PlacedWorkstationData.get(level);
        // The piston is cancelled if its face position, or any position in either structure list,
        // is a tracked workstation, so tracked positions never move. The helper comes unresolved,
        // so it is resolved once to fill both lists.
        PistonStructureResolver structure = event.getStructureHelper();
        structure.m_60422_();
        if (data.contains(event.getFaceOffsetPos())
                || structure.m_60436_().stream().anyMatch(data::contains)
                || structure.m_60437_().stream().anyMatch(data::contains)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void tooltip(ItemTooltipEvent event) {
        // With SHOW_TOOLTIP off, no lines are added at all, including the use hint.
        if (!ServerConfig.SHOW_TOOLTIP.get()) return;
        ItemStack stack = event.getItemStack();
        // The use hint appears for any supported workstation item; the stored-count and progress
        // lines need portable state as well.
        if (SupportedWorkstations.find(stack).isEmpty()) return;
        event.getToolTip().add(Component.m_237115_("tooltip.lanmedex.use")
                .m_130940_(ChatFormatting.GRAY));
        if (PortableState.has(stack)) {
            CompoundTag data = PortableState.blockEntityTag(stack);
            event.getToolTip().add(Component.m_237110_("tooltip.lanmedex.stored",
                    countStoredItems(data)).m_130940_(ChatFormatting.DARK_GRAY));
            WorkstationKind kind = PortableState.kind(stack);
            if (kind.processing()) {
                // Brewing stands report BrewTime and Fuel, every other processing kind reports
                // CookTime and BurnTime.
                int progress = kind == WorkstationKind.BREWING_STAND
                        ? data.m_128451_("BrewTime") : data.m_128451_("CookTime");
                int fuel = kind == WorkstationKind.BREWING_STAND
                        ? data.m_128451_("Fuel") : data.m_128451_("BurnTime");
                event.getToolTip().add(Component.m_237110_("tooltip.lanmedex.progress",
                        progress, fuel).m_130940_(ChatFormatting.DARK_GRAY));
            }
        }
    }

    private static int countStoredItems(CompoundTag data) {
        // 9 = list tag, 10 = compound tag
        if (!data.m_128425_("Items", 9)) return 0;
        int total = 0;
        for (int i = 0; i < data.m_128437_("Items", 10).size(); i++) {
            // Count is a signed byte, so the 0xFF mask reads it as 0 to 255; a stored byte of -1
            // counts as 255 rather than subtracting one.
            total += data.m_128437_("Items", 10).m_128728_(i).m_128445_("Count") & 0xFF;
        }
        return total;
    }
}
