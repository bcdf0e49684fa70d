// Stand-in for Forge 47: fuel burn times, and the global loot modifiers that the data files list.
package net.minecraftforge.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.registries.ForgeRegistries;

public final class ForgeHooks {
    private static final Map<Item, Integer> BURN_TIMES = Map.of(Items.f_42413_, 1600, Items.f_42448_, 20000);
    private static List<IGlobalLootModifier> lootModifiers;

    public static int getBurnTime(ItemStack stack, RecipeType<?> type) {
        // Only the two listed items burn here and type is ignored; Forge asks the item, fires
        // FurnaceFuelEvent and falls back to the vanilla fuel table.
        return stack.m_41619_() ? 0 : BURN_TIMES.getOrDefault(stack.m_41720_(), 0);
    }

    public static ObjectArrayList<ItemStack> modifyLoot(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier modifier : lootModifiers()) loot = modifier.apply(loot, context);
        return loot;
    }

    /** Every entry of each data/forge/loot_modifiers/global_loot_modifiers.json, decoded by its type's codec. */
    private static synchronized List<IGlobalLootModifier> lootModifiers() {
        if (lootModifiers == null) {
            lootModifiers = new ArrayList<>();
            try {
                // Read once from the classpath and cached; Forge reloads them from the data packs
                // on each reload and honours a list's replace flag.
                for (URL list : Collections.list(ForgeHooks.class.getClassLoader().getResources("data/forge/loot_modifiers/global_loot_modifiers.json"))) {
                    for (JsonElement entry : read(list.openStream()).getAsJsonArray("entries")) {
                        ResourceLocation id = new ResourceLocation(entry.getAsString());
                        JsonObject file = read(ForgeHooks.class.getResourceAsStream(
                                "/data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json"));
                        Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS
                                .getValue(new ResourceLocation(file.get("type").getAsString()));
                        lootModifiers.add(codec.decode(file));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return lootModifiers;
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private ForgeHooks() {}
}
