/*
 * Maps blocks to workstation kinds and decides which item stacks may serve as portable
 * workstations. vanillaKind is the fixed block-to-kind table. find adds the server configuration
 * on top of it, rejecting denylisted block ids and kinds whose toggle is off. recoverableKind
 * ignores configuration and only checks that a portable stack's recorded Block and Kind still
 * agree with the item that carries them.
 */
package dev.lanmedex.workstation;

import dev.lanmedex.config.ServerConfig;
import dev.lanmedex.state.PortableState;

import java.util.Optional;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraftforge.registries.ForgeRegistries;

public final class SupportedWorkstations {
    /**
     * For example, a stack recorded with the furnace's id as its Block but now held on a smoker
     * item fails the Block comparison and gives empty. An unknown Kind name also gives empty
     * instead of throwing, unlike PortableState.kind.
     */
    public static Optional<WorkstationKind> recoverableKind(ItemStack storage) {
        if (!PortableState.has(storage) || !(storage.m_41720_() instanceof BlockItem item)) {
            return Optional.empty();
        }
        var actualBlock = ForgeRegistries.BLOCKS.getKey(item.m_40614_());
        var root = storage.m_41783_().m_128469_(PortableState.ROOT);
        if (actualBlock == null || !actualBlock.toString().equals(root.m_128461_("Block"))) {
            return Optional.empty();
        }
        WorkstationKind recorded;
        try {
            recorded = WorkstationKind.valueOf(root.m_128461_("Kind"));
        } catch (IllegalArgumentException ignored) {
            return Optional.empty();
        }
        // The toggles and the denylist are not consulted here, so a kind that is switched off
        // later can still be recovered.
        return recorded == vanillaKind(item.m_40614_()) ? Optional.of(recorded) : Optional.empty();
    }

    public static Optional<WorkstationKind> find(ItemStack storage) {
        if (!(storage.m_41720_() instanceof BlockItem item)) {
            return Optional.empty();
        }
        var block = item.m_40614_();
        var blockKey = ForgeRegistries.BLOCKS.getKey(block);
        // Denylist entries are compared with the full registry id string, so an entry must match
        // that exact text.
        if (blockKey == null || ServerConfig.DENYLIST.get().contains(blockKey.toString())) {
            return Optional.empty();
        }
        var kind = vanillaKind(block);
        // A block unknown to vanillaKind and a kind whose toggle is off both end in empty.
        if (kind != null && enabled(kind)) {
            return Optional.of(kind);
        }
        return Optional.empty();
    }

    /**
     * Returns null for an unmapped block, so callers must check for null. Shulker boxes are
     * matched by class, so every ShulkerBoxBlock maps to SHULKER_BOX, while the three blocks
     * tested together further down all map to ANVIL.
     */
    public static WorkstationKind vanillaKind(Block block) {
        if (block == Blocks.f_50094_) {
            return WorkstationKind.FURNACE;
        }
        if (block == Blocks.f_50620_) {
            return WorkstationKind.BLAST_FURNACE;
        }
        if (block == Blocks.f_50619_) {
            return WorkstationKind.SMOKER;
        }
        if (block == Blocks.f_50255_) {
            return WorkstationKind.BREWING_STAND;
        }
        if (block instanceof ShulkerBoxBlock) {
            return WorkstationKind.SHULKER_BOX;
        }
        if (block == Blocks.f_50265_) {
            return WorkstationKind.ENDER_CHEST;
        }
        if (block == Blocks.f_50091_) {
            return WorkstationKind.CRAFTING_TABLE;
        }
        if (block == Blocks.f_50679_) {
            return WorkstationKind.STONECUTTER;
        }
        if (block == Blocks.f_50625_) {
            return WorkstationKind.SMITHING_TABLE;
        }
        if (block == Blocks.f_50322_ || block == Blocks.f_50323_ || block == Blocks.f_50324_) {
            return WorkstationKind.ANVIL;
        }
        if (block == Blocks.f_50623_) {
            return WorkstationKind.GRINDSTONE;
        }
        if (block == Blocks.f_50617_) {
            return WorkstationKind.LOOM;
        }
        if (block == Blocks.f_50621_) {
            return WorkstationKind.CARTOGRAPHY_TABLE;
        }
        if (block == Blocks.f_50201_) {
            return WorkstationKind.ENCHANTING_TABLE;
        }
        return null;
    }

    /**
     * The switch covers every constant, so a kind added to WorkstationKind without a case here
     * fails to compile.
     */
    private static boolean enabled(WorkstationKind kind) {
        return switch (kind) {
            case FURNACE -> ServerConfig.FURNACE.get();
            case BLAST_FURNACE -> ServerConfig.BLAST_FURNACE.get();
            case SMOKER -> ServerConfig.SMOKER.get();
            case BREWING_STAND -> ServerConfig.BREWING_STAND.get();
            case SHULKER_BOX -> ServerConfig.SHULKER_BOXES.get();
            case ENDER_CHEST -> ServerConfig.ENDER_CHEST.get();
            case CRAFTING_TABLE -> ServerConfig.CRAFTING_TABLE.get();
            case STONECUTTER -> ServerConfig.STONECUTTER.get();
            case SMITHING_TABLE -> ServerConfig.SMITHING_TABLE.get();
            case ANVIL -> ServerConfig.ANVILS.get();
            case GRINDSTONE -> ServerConfig.GRINDSTONE.get();
            case LOOM -> ServerConfig.LOOM.get();
            case CARTOGRAPHY_TABLE -> ServerConfig.CARTOGRAPHY_TABLE.get();
            case ENCHANTING_TABLE -> ServerConfig.ENCHANTING_TABLE.get();
        };
    }

    private SupportedWorkstations() {
    }
}
