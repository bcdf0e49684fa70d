/*
 * Checks that workstations carried in a player's inventory keep working as the player ticks. A
 * furnace cooks and pays its experience only on the first take of its output. A brewing stand
 * brews after a fixed time, and the tests cover the furnace rules for a cold furnace, a full
 * output, and fuel items that are replaced. A brew is cancelled when its ingredient changes, and
 * the per-player ticking limit holds while copied stacks get a new identity. Each test builds
 * stacks through carry, which writes slots and integer progress into the stack's block entity
 * data, then ticks the player and reads that data back through value and TestWorld.stored.
 */
package dev.lanmedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.lanmedex.menu.PortableMenuOpener;
import dev.lanmedex.state.PortableState;
import dev.lanmedex.workstation.WorkstationKind;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CarriedProcessingTest {
    /**
     * The capped test loads a config with a ticking limit of 2. Reloading the default world's
     * config after each test keeps that limit out of later tests.
     */
    @AfterEach
    void restoreConfig() throws Exception {
        TestWorld.launcher().loadServerConfig(TestWorld.DEFAULT_WORLD);
    }

    /** A carried workstation in the player's slot, holding items, with progress as key, value pairs. */
    private static ItemStack carry(ServerPlayer player, int slot, Item item, WorkstationKind kind, int size,
                                   ItemStack[] items, Object... progress) {
        ItemStack stack = new ItemStack(item);
        PortableState.initialize(stack, kind);
        // The list has size entries, all empty, and only the first items.length are filled. An
        // items array longer than size throws when set runs past the end.
        NonNullList<ItemStack> inputs = NonNullList.m_122780_(size, ItemStack.f_41583_);
        for (int i = 0; i < items.length; i++) inputs.set(i, items[i]);
        CompoundTag data = PortableState.blockEntityTag(stack);
        ContainerHelper.m_18973_(data, inputs);
        // progress alternates a String key and an Integer value, so "CookTime", 7,
        // "CookTimeTotal", 200 writes two integers. An odd length throws
        // ArrayIndexOutOfBoundsException on the last key, and a value of the wrong type throws
        // ClassCastException.
        for (int i = 0; i < progress.length; i += 2) data.m_128405_((String) progress[i], (Integer) progress[i + 1]);
        stack.m_41784_().m_128365_("BlockEntityTag", data);
        // The slot chosen here is the index that PortableMenuOpener.open takes later to open this
        // stack.
        player.m_150109_().m_6836_(slot, stack);
        return stack;
    }

    private static ItemStack furnace(ServerPlayer player, int slot, ItemStack input, ItemStack fuel, ItemStack output,
                                     Object... progress) {
        // Slot order is input 0, fuel 1, output 2, which is how the tests index the lists read
        // back from stored(stack, 3).
        return carry(player, slot, Items.f_41962_, WorkstationKind.FURNACE, 3,
                new ItemStack[] {input, fuel, output}, progress);
    }

    private static int value(ItemStack stack, String key) {
        return PortableState.blockEntityTag(stack).m_128451_(key);
    }

    private static ItemStack potion(String potion) {
        ItemStack bottle = new ItemStack(Items.f_42589_);
        bottle.m_41784_().m_128359_("Potion", potion);
        return bottle;
    }

    private static void tick(ServerPlayer player, int ticks) {
        for (int i = 0; i < ticks; i++) player.m_8119_();
    }

    private static int experience(ServerLevel level) {
        // Casts every entity in the level to ExperienceOrb and sums their values. The level must
        // hold only orbs when this runs, or the cast throws ClassCastException.
        return level.entities.stream().mapToInt(entity -> ((ExperienceOrb) entity).m_20801_()).sum();
    }

    @Test
    void carriedFurnaceCooksAndTakingItsOutputPaysTheExperienceOnce() {
        ServerLevel level = TestWorld.level();
        ServerPlayer player = TestWorld.player(level);
        ItemStack furnace = furnace(player, 0, new ItemStack(Items.f_151050_, 10), new ItemStack(Items.f_42413_, 2),
                ItemStack.f_41583_);

        // 2000 ticks covers ten cooks of 200 ticks each, the CookTimeTotal that the rules test
        // sets, and leaves input and fuel empty.
        tick(player, 2000);
        NonNullList<ItemStack> cooked = TestWorld.stored(furnace, 3);
        assertTrue(cooked.get(0).m_41619_() && cooked.get(1).m_41619_());
        // The list is passed as the message, so a failure prints all three slots.
        assertTrue(cooked.get(2).m_150930_(Items.f_42416_) && cooked.get(2).m_41613_() == 10, cooked.toString());

        // 10 smeltings at 0.7 each pay exactly 7, on the first take only.
        PortableMenuOpener.open(player, 0);
        // Taking 4 of the 10 items from menu slot 2, the output, pays the whole 7 at once and
        // unlocks the recipe.
        assertEquals(4, player.f_36096_.f_38839_.get(2).m_6201_(4).m_41613_());
        assertEquals(7, experience(level));
        assertTrue(player.knownRecipes.stream().anyMatch(recipe -> recipe.m_6423_()
                .equals(new ResourceLocation("iron_ingot_from_smelting_raw_iron"))));
        // Taking the remaining 6 empties the output, and the orb total stays 7, so the payout is
        // tied to the stored amount and not to each take.
        assertEquals(6, player.f_36096_.f_38839_.get(2).m_6201_(6).m_41613_());
        assertEquals(7, experience(level));
    }

    @Test
    void carriedBrewingStandBrewsWithBlazePowderFor400Ticks() {
        ServerPlayer player = TestWorld.player(TestWorld.level());
        ItemStack stand = carry(player, 0, Blocks.f_50255_.m_5456_(), WorkstationKind.BREWING_STAND, 5,
                new ItemStack[] {potion("minecraft:water"), potion("minecraft:water"), potion("minecraft:water"),
                        new ItemStack(Items.f_42588_), new ItemStack(Items.f_42593_, 2)});

        // After 400 ticks the bottles are still unchanged. The brew finishes on tick 401, because
        // the tick that starts the brew does not count toward the 400.
        tick(player, 400);
        assertEquals("minecraft:water", TestWorld.stored(stand, 5).get(0).m_41783_().m_128461_("Potion"));
        tick(player, 1);
        NonNullList<ItemStack> brewed = TestWorld.stored(stand, 5);
        for (int i = 0; i < 3; i++) assertEquals("minecraft:awkward", brewed.get(i).m_41783_().m_128461_("Potion"));
        // The ingredient in slot 3 is used up by the brew.
        assertTrue(brewed.get(3).m_41619_());
        assertEquals(1, brewed.get(4).m_41613_());
        // One of the two fuel items in slot 4 was used, and after one finished brew the stand
        // holds 19 fuel.
        assertEquals(19, value(stand, "Fuel"));
    }

    @Test
    void furnaceRulesFallBackStopWhenFullFillTheBucketAndKeepTheLavaBucket() {
        ServerPlayer player = TestWorld.player(TestWorld.level());
        // This furnace has progress but no fuel, and after 2 ticks CookTime reads 3: 7 to 5 to 3,
        // so progress falls back by 2 for each tick without heat.
        ItemStack cold = furnace(player, 0, new ItemStack(Items.f_151050_), ItemStack.f_41583_, ItemStack.f_41583_,
                "CookTime", 7, "CookTimeTotal", 200);
        ItemStack full = furnace(player, 1, new ItemStack(Items.f_151050_), new ItemStack(Items.f_42413_),
                new ItemStack(Items.f_42416_, 64));
        // This furnace is one tick from finishing with fuel still burning. When its input
        // finishes, the item in its fuel slot is replaced by another item, which the assertion
        // checks by item.
        ItemStack sponge = furnace(player, 2, new ItemStack(Items.f_41903_), new ItemStack(Items.f_42446_),
                ItemStack.f_41583_, "BurnTime", 50, "CookTime", 199, "CookTimeTotal", 200);
        ItemStack lava = furnace(player, 3, new ItemStack(Items.f_42579_), new ItemStack(Items.f_42448_),
                ItemStack.f_41583_);

        tick(player, 2);
        assertEquals(3, value(cold, "CookTime"));
        // A full output neither lights the coal nor cooks.
        assertEquals(1, TestWorld.stored(full, 3).get(1).m_41613_());
        assertEquals(0, value(full, "CookTime"));
        NonNullList<ItemStack> dried = TestWorld.stored(sponge, 3);
        assertTrue(dried.get(2).m_150930_(Items.f_41902_) && dried.get(1).m_150930_(Items.f_42447_), dried.toString());
        assertTrue(TestWorld.stored(lava, 3).get(1).m_150930_(Items.f_42446_));
        // The fuel is lit at 20000 on the first tick and one tick is spent on the second, giving
        // 19999. Its fuel slot then holds the item the sponge furnace started with.
        assertEquals(20000 - 1, value(lava, "BurnTime"));
    }

    @Test
    void brewIsCancelledWhenItsIngredientChanges() {
        ServerPlayer player = TestWorld.player(TestWorld.level());
        ItemStack stand = carry(player, 0, Blocks.f_50255_.m_5456_(), WorkstationKind.BREWING_STAND, 5,
                new ItemStack[] {potion("minecraft:water"), potion("minecraft:awkward"), ItemStack.f_41583_,
                        new ItemStack(Items.f_42588_), new ItemStack(Items.f_42593_)});
        tick(player, 10);
        // 391 means the brew started at 400 and counted down once on each of the nine ticks after
        // it began.
        assertEquals(391, value(stand, "BrewTime"));

        // Both ingredients can brew one of the bottles, but the brew started with the wart.
        PortableMenuOpener.open(player, 0);
        // The ingredient slot is changed through the open menu, and the menu is closed before the
        // next tick. On that tick BrewTime drops to 0 with no brew, the fuel stays at 19 and
        // bottle 0 stays water.
        player.f_36096_.f_38839_.get(3).m_5852_(new ItemStack(Items.f_42594_));
        player.m_6915_();
        tick(player, 1);
        assertEquals(0, value(stand, "BrewTime"));
        assertEquals(19, value(stand, "Fuel"));
        assertEquals("minecraft:water", TestWorld.stored(stand, 5).get(0).m_41783_().m_128461_("Potion"));
    }

    @Test
    void tickingCapAndDuplicatedIdentities() throws Exception {
        // The world folder is written before loading so that loadServerConfig reads
        // serverconfig/lanmedex-server.toml under it, with a ticking limit of 2.
        Path world = Path.of("target", "capped-world");
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/lanmedex-server.toml"),
                "[behaviour]\nmaximumTickingMachinesPerPlayer = 2\n");
        TestWorld.launcher().loadServerConfig(world);
        ServerPlayer player = TestWorld.player(TestWorld.level());
        ItemStack original = furnace(player, 0, new ItemStack(Items.f_42579_), new ItemStack(Items.f_42413_),
                ItemStack.f_41583_);
        UUID id = PortableState.identity(original);
        // The copy carries the original's identity, so two stacks in the inventory start with the
        // same UUID.
        ItemStack copy = original.m_41777_();
        player.m_150109_().m_6836_(1, copy);
        ItemStack third = furnace(player, 2, new ItemStack(Items.f_42579_), new ItemStack(Items.f_42413_),
                ItemStack.f_41583_);

        tick(player, 3);
        // The copy gets a new identity in both places and cooks on its own state; the third waits.
        assertEquals(id, PortableState.identity(original));
        UUID renewed = PortableState.identity(copy);
        assertNotEquals(id, renewed);
        // The new identity must also be the one stored under ForgeData as lanmedex:identity in the
        // copy's block entity data.
        assertEquals(renewed, PortableState.blockEntityTag(copy).m_128469_("ForgeData").m_128342_("lanmedex:identity"));
        assertEquals(3, value(original, "CookTime"));
        assertEquals(3, value(copy, "CookTime"));
        // With a limit of 2, the original and the copy tick while the third gets no progress and
        // its single fuel item is left unburnt.
        assertEquals(0, value(third, "CookTime"));
        assertEquals(1, TestWorld.stored(third, 3).get(1).m_41613_());
    }
}
