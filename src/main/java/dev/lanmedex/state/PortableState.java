/*
 * Keeps the state of a workstation that travels as an item. A ROOT section holds an Identity UUID,
 * the Kind, the registry id of the Block and a Revision counter. The BLOCK_ENTITY_TAG section
 * carries the block's saved data plus a FORGE_DATA part with MARKER and PORTABLE_ID. fromPlaced
 * turns a placed block entity into such an item, prepareForPlacement readies the item before it is
 * placed, and fromStored or placementSnapshot recover the item's tag from what was carried along.
 * initialize, fromPlaced and assignNewIdentity set Identity and PORTABLE_ID to the same UUID.
 */
package dev.lanmedex.state;

import dev.lanmedex.workstation.SupportedWorkstations;
import dev.lanmedex.workstation.WorkstationKind;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;
import net.minecraftforge.registries.ForgeRegistries;

public final class PortableState {
    public static final String ROOT = "LanmeDex";
    public static final String BLOCK_ENTITY_TAG = "BlockEntityTag";
    public static final String FORGE_DATA = "ForgeData";
    public static final String MARKER = "lanmedex:portable";
    public static final String PORTABLE_ID = "lanmedex:identity";
    public static final String BURN_DURATION = "lanmedex:burn_duration";
    public static final String BREW_INGREDIENT = "lanmedex:brew_ingredient";
    public static final String CARRIED_STACK = "lanmedex:carried_stack";

    public static boolean has(ItemStack stack) {
        return stack.m_41782_() && stack.m_41783_().m_128425_(ROOT, 10);
    }

    /**
     * Assigns a random Identity the first time it is called, so calling it on a stack without one
     * changes the stack; later calls return the same UUID. Only ROOT is written here; the
     * PORTABLE_ID copy in FORGE_DATA is set by initialize, fromPlaced or assignNewIdentity.
     */
    public static UUID identity(ItemStack storage) {
        var root = storage.m_41698_(ROOT);
        if (!root.m_128403_("Identity")) {
            root.m_128362_("Identity", UUID.randomUUID());
        }
        return root.m_128342_("Identity");
    }

    /**
     * Uses the recorded Kind first. A missing Kind or an unknown enum name falls through to
     * SupportedWorkstations.find, and orElseThrow then throws NoSuchElementException if the item
     * is not a supported, enabled and non-denylisted workstation.
     */
    public static WorkstationKind kind(ItemStack storage) {
        var root = storage.m_41698_(ROOT);
        if (root.m_128441_("Kind")) {
            try {
                return WorkstationKind.valueOf(root.m_128461_("Kind"));
            } catch (IllegalArgumentException ignored) {
            }
        }
        return SupportedWorkstations.find(storage).orElseThrow();
    }

    public static void initialize(ItemStack storage, WorkstationKind kind) {
        var root = storage.m_41698_(ROOT);
        // identity runs before anything else so an existing UUID is kept and a new one is made
        // only if absent, and that same value is then copied into FORGE_DATA.
        var id = identity(storage);
        root.m_128359_("Kind", kind.name());
        if (storage.m_41720_() instanceof BlockItem item) {
            var key = ForgeRegistries.BLOCKS.getKey(item.m_40614_());
            if (key != null) {
                root.m_128359_("Block", key.toString());
            }
        }
        var blockEntity = blockEntityTag(storage);
        var forge = blockEntity.m_128469_(FORGE_DATA);
        forge.m_128379_(MARKER, true);
        forge.m_128362_(PORTABLE_ID, id);
        blockEntity.m_128365_(FORGE_DATA, forge);
        // Writing the compound back is required because blockEntityTag hands out a new, detached
        // compound when the section is absent.
        storage.m_41784_().m_128365_(BLOCK_ENTITY_TAG, blockEntity);
        touch(storage);
    }

    /**
     * Returns the stored section when there is one, otherwise an empty compound not attached to
     * the stack, so callers must write it back for their changes to persist.
     */
    public static CompoundTag blockEntityTag(ItemStack storage) {
        var tag = storage.m_41784_();
        return tag.m_128425_(BLOCK_ENTITY_TAG, 10) ? tag.m_128469_(BLOCK_ENTITY_TAG) : new CompoundTag();
    }

    /**
     * Reads the counter that touch raises by one; fromPlaced restarts it at 1.
     */
    public static int revision(ItemStack storage) {
        return storage.m_41698_(ROOT).m_128451_("Revision");
    }

    public static void touch(ItemStack storage) {
        var root = storage.m_41698_(ROOT);
        root.m_128405_("Revision", root.m_128451_("Revision") + 1);
    }

    /**
     * Copies BurnDuration and BrewIngredient, which fromPlaced writes at the top of the
     * block-entity section, into FORGE_DATA under the mod's own keys. It then embeds a copy of the
     * whole item tag as CARRIED_STACK.
     */
    public static void prepareForPlacement(ItemStack storage) {
        var blockEntity = blockEntityTag(storage);
        var forge = blockEntity.m_128469_(FORGE_DATA);
        if (blockEntity.m_128441_("BurnDuration")) {
            forge.m_128405_(BURN_DURATION, blockEntity.m_128451_("BurnDuration"));
        }
        if (blockEntity.m_128441_("BrewIngredient")) {
            forge.m_128359_(BREW_INGREDIENT, blockEntity.m_128461_("BrewIngredient"));
        }
        // Keep a copy of the item's tag, minus any nested snapshot, so the placed block can restore it
        var storageWithoutEmbeddedState = storage.m_41783_() == null ? new CompoundTag() : storage.m_41783_().m_6426_();
        var embeddedEntity = storageWithoutEmbeddedState.m_128469_(BLOCK_ENTITY_TAG);
        var embeddedForge = embeddedEntity.m_128469_(FORGE_DATA);
        // Without this removal each placement would nest the previous snapshot inside the new one,
        // and the tag would grow with every pick-up and place cycle.
        embeddedForge.m_128473_(CARRIED_STACK);
        embeddedEntity.m_128365_(FORGE_DATA, embeddedForge);
        storageWithoutEmbeddedState.m_128365_(BLOCK_ENTITY_TAG, embeddedEntity);
        forge.m_128365_(CARRIED_STACK, storageWithoutEmbeddedState);
        blockEntity.m_128365_(FORGE_DATA, forge);
        storage.m_41784_().m_128365_(BLOCK_ENTITY_TAG, blockEntity);
    }

    /**
     * Returns a copy, so callers can edit the snapshot without touching the stack.
     */
    public static CompoundTag placementSnapshot(ItemStack storage) {
        return blockEntityTag(storage)
                .m_128469_(FORGE_DATA)
                .m_128469_(CARRIED_STACK)
                .m_6426_();
    }

    /**
     * Scans the inventory slots in index order and returns the first portable stack whose Identity
     * matches. A candidate that has ROOT but no Identity is given a new one by identity() as a
     * side effect of the check.
     */
    public static Optional<ItemStack> find(ServerPlayer player, UUID identity) {
        for (var slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            var stack = player.m_150109_().m_8020_(slot);
            if (has(stack) && identity(stack).equals(identity)) {
                return Optional.of(stack);
            }
        }
        return Optional.empty();
    }

    public static ItemStack fromPlaced(BlockEntity blockEntity) {
        // Only non-container blocks that still hold a CARRIED_STACK snapshot are restored from it;
        // containers always take the rebuild path below, so their current contents are used.
        if (!(blockEntity instanceof Container)
                && blockEntity.getPersistentData().m_128425_(CARRIED_STACK, 10)) {
            return fromStored(blockEntity.m_58900_().m_60734_(),
                    blockEntity.getPersistentData().m_128469_(CARRIED_STACK));
        }
        var storage = new ItemStack(blockEntity.m_58900_().m_60734_().m_5456_());
        var blockEntityTag = blockEntity.m_187482_();
        if (blockEntity instanceof AbstractFurnaceBlockEntity furnace) {
            // The fuel burn duration is private, so it is read by its SRG field name
            Integer burnDuration = ObfuscationReflectionHelper.getPrivateValue(
                    AbstractFurnaceBlockEntity.class,
                    furnace,
                    "f_58317_");
            if (burnDuration != null) {
                blockEntityTag.m_128405_("BurnDuration", burnDuration);
            }
        } else if (blockEntity instanceof BrewingStandBlockEntity brewer && !brewer.m_8020_(3).m_41619_()) {
            blockEntityTag.m_128359_("BrewIngredient", brewer.m_8020_(3).m_41720_().toString());
        }
        // The persistent data is copied before editing so the placed block's own data stays
        // unchanged. An earlier PORTABLE_ID is reused so the item keeps the identity it had while
        // placed; a block that never had one gets a fresh UUID.
        var blockEntityForge = blockEntity.getPersistentData().m_6426_();
        var bindingId = blockEntityForge.m_128403_(PORTABLE_ID) ? blockEntityForge.m_128342_(PORTABLE_ID) : UUID.randomUUID();
        blockEntityForge.m_128379_(MARKER, true);
        blockEntityForge.m_128362_(PORTABLE_ID, bindingId);
        blockEntityTag.m_128365_(FORGE_DATA, blockEntityForge);
        storage.m_41784_().m_128365_(BLOCK_ENTITY_TAG, blockEntityTag);
        if (blockEntityTag.m_128441_("CustomName")) {
            var name = Component.Serializer.m_130701_(blockEntityTag.m_128461_("CustomName"));
            // A CustomName that parses to null is skipped, leaving the stack unnamed.
            if (name != null) {
                storage.m_41714_(name);
            }
        }
        // ROOT is rebuilt from the block: Identity equals the binding id, and Kind is written only
        // for blocks vanillaKind knows. When Kind is missing, kind() later falls back to
        // SupportedWorkstations.find.
        var root = storage.m_41698_(ROOT);
        root.m_128362_("Identity", bindingId);
        var inferredKind = SupportedWorkstations.vanillaKind(blockEntity.m_58900_().m_60734_());
        if (inferredKind != null) {
            root.m_128359_("Kind", inferredKind.name());
        }
        var blockId = ForgeRegistries.BLOCKS.getKey(blockEntity.m_58900_().m_60734_());
        if (blockId != null) {
            root.m_128359_("Block", blockId.toString());
        }
        root.m_128405_("Revision", 1);
        return storage;
    }

    /**
     * Recreates the item for the block from a copy of the tag. For portable stacks it strips
     * CARRIED_STACK so the snapshot does not travel back into the item, then calls touch. A
     * snapshot taken by prepareForPlacement at Revision 4 therefore comes back at Revision 5.
     */
    public static ItemStack fromStored(Block block, CompoundTag tag) {
        var storage = new ItemStack(block.m_5456_());
        storage.m_41751_(tag.m_6426_());
        if (has(storage)) {
            var blockEntityTag = blockEntityTag(storage);
            var forge = blockEntityTag.m_128469_(FORGE_DATA);
            forge.m_128473_(CARRIED_STACK);
            blockEntityTag.m_128365_(FORGE_DATA, forge);
            storage.m_41784_().m_128365_(BLOCK_ENTITY_TAG, blockEntityTag);
            touch(storage);
        }
        return storage;
    }

    /**
     * MARKER is the flag that initialize, fromPlaced and assignNewIdentity set to true in the
     * item's FORGE_DATA.
     */
    public static boolean isPortablePlaced(BlockEntity blockEntity) {
        return blockEntity.getPersistentData().m_128471_(MARKER);
    }

    /**
     * Removes the mod's section and the whole block-entity section, block data included; if no
     * other entries remain, the tag itself is dropped.
     */
    public static void clear(ItemStack storage) {
        if (!storage.m_41782_()) {
            return;
        }
        storage.m_41783_().m_128473_(ROOT);
        storage.m_41783_().m_128473_(BLOCK_ENTITY_TAG);
        if (storage.m_41783_().m_128456_()) {
            storage.m_41751_(null);
        }
    }

    /**
     * Replaces the UUID in both places at once, so ROOT Identity and FORGE_DATA PORTABLE_ID stay
     * equal, and raises Revision. A lookup with the old UUID no longer matches this stack in find.
     */
    public static UUID assignNewIdentity(ItemStack storage) {
        var newIdentity = UUID.randomUUID();
        storage.m_41698_(ROOT).m_128362_("Identity", newIdentity);
        var blockEntity = blockEntityTag(storage);
        var forge = blockEntity.m_128469_(FORGE_DATA);
        forge.m_128362_(PORTABLE_ID, newIdentity);
        forge.m_128379_(MARKER, true);
        blockEntity.m_128365_(FORGE_DATA, forge);
        storage.m_41784_().m_128365_(BLOCK_ENTITY_TAG, blockEntity);
        touch(storage);
        return newIdentity;
    }

    private PortableState() {
    }
}
