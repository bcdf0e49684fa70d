/*
 * Builds one Forge config spec from a single shared builder inside the static initializer, which
 * defines every entry in three sections ("vanilla", "compatibility" and "behaviour") and then
 * builds the result into SPEC. The public fields are the handles returned by each define call, and
 * the values they report come from whatever config the built spec is attached to. Entries are
 * placed by the builder's current push path, so the order of push, define and pop calls decides
 * each entry's full key.
 */
package dev.lanmedex.config;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Server-authoritative configuration shared by vanilla and compatibility
 * adapters.
 */
public final class ServerConfig {
	/**
	 * Shared mutable builder: each define is placed under the section most recently pushed and not
	 * yet popped, so a new entry must be defined between the matching push and pop.
	 */
	private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

	public static final ForgeConfigSpec.BooleanValue FURNACE;
	public static final ForgeConfigSpec.BooleanValue BLAST_FURNACE;
	public static final ForgeConfigSpec.BooleanValue SMOKER;
	public static final ForgeConfigSpec.BooleanValue BREWING_STAND;
	public static final ForgeConfigSpec.BooleanValue CRAFTING_TABLE;
	public static final ForgeConfigSpec.BooleanValue STONECUTTER;
	public static final ForgeConfigSpec.BooleanValue SMITHING_TABLE;
	public static final ForgeConfigSpec.BooleanValue ANVILS;
	public static final ForgeConfigSpec.BooleanValue GRINDSTONE;
	public static final ForgeConfigSpec.BooleanValue LOOM;
	public static final ForgeConfigSpec.BooleanValue CARTOGRAPHY_TABLE;
	public static final ForgeConfigSpec.BooleanValue ENCHANTING_TABLE;
	public static final ForgeConfigSpec.BooleanValue ENDER_CHEST;
	public static final ForgeConfigSpec.BooleanValue SHULKER_BOXES;

	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ALLOWLIST;
	public static final ForgeConfigSpec.ConfigValue<List<? extends String>> DENYLIST;

	public static final ForgeConfigSpec.BooleanValue ALLOW_STORAGE;
	public static final ForgeConfigSpec.BooleanValue OFFLINE_PROCESSING;
	public static final ForgeConfigSpec.BooleanValue ALLOW_PLACEMENT;
	public static final ForgeConfigSpec.IntValue MAX_TICKING;
	public static final ForgeConfigSpec.BooleanValue SHOW_TOOLTIP;
	public static final ForgeConfigSpec.BooleanValue REQUIRE_CONTROL;
	public static final ForgeConfigSpec.BooleanValue ALTERNATIVE_KEY;

	public static final ForgeConfigSpec SPEC;

	/**
	 * Every vanilla workstation toggle defaults to enabled, and its key is relative to the pushed
	 * section, so "furnace" under "vanilla" becomes vanilla.furnace.
	 */
	private static ForgeConfigSpec.BooleanValue flag(String key) {
		return BUILDER.define(key, true);
	}

	/**
	 * Element validator for both ID lists: only a String of the form namespace:path with lowercase
	 * letters, digits and the listed punctuation passes, e.g. "minecraft:furnace" is accepted
	 * while "furnace" or "Minecraft:Furnace" is rejected; non-String elements always fail.
	 */
	private static boolean validId(Object value) {
		return value instanceof String id && id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+");
	}

	static {
		BUILDER.push("vanilla");
		FURNACE = flag("furnace");
		BLAST_FURNACE = flag("blastFurnace");
		SMOKER = flag("smoker");
		BREWING_STAND = flag("brewingStand");
		CRAFTING_TABLE = flag("craftingTable");
		STONECUTTER = flag("stonecutter");
		SMITHING_TABLE = flag("smithingTable");
		ANVILS = flag("anvils");
		GRINDSTONE = flag("grindstone");
		LOOM = flag("loom");
		CARTOGRAPHY_TABLE = flag("cartographyTable");
		ENCHANTING_TABLE = flag("enchantingTable");
		ENDER_CHEST = flag("enderChest");
		SHULKER_BOXES = flag("shulkerBoxes");
		BUILDER.pop();

		BUILDER.push("compatibility");
		// Each list uses a single-element path under "compatibility", an empty default list, and
		// accepts being empty; each element is checked with validId.
		ALLOWLIST = BUILDER
			.comment("Registry IDs that are explicitly allowed. Unknown machines still require a safe adapter.")
			.defineListAllowEmpty(List.of("allowlist"), List::of, ServerConfig::validId);
		DENYLIST = BUILDER.comment("Registry IDs that must never be opened.")
			.defineListAllowEmpty(List.of("denylist"), List::of, ServerConfig::validId);
		ALLOW_STORAGE = BUILDER.comment("Allow explicitly allowlisted chest-like storage blocks.")
			.define("allowStorage", false);
		BUILDER.pop();

		BUILDER.push("behaviour");
		OFFLINE_PROCESSING = BUILDER
			.comment("Reserved for safe elapsed-time adapters; player-carried machines pause offline.")
			.define("offlineProcessing", false);
		ALLOW_PLACEMENT = BUILDER.define("allowStatefulPlacement", true);
		// Limited to the range 0 to 128 with a default of 16; a value outside that range fails the
		// spec's range check.
		MAX_TICKING = BUILDER.defineInRange("maximumTickingMachinesPerPlayer", 16, 0, 128);
		SHOW_TOOLTIP = BUILDER.define("showTooltip", true);
		REQUIRE_CONTROL = BUILDER.define("requireControl", true);
		ALTERNATIVE_KEY = BUILDER.comment("Enables the optional key activation path when a client binds one.")
			.define("alternativeKey", false);
		BUILDER.pop();

		// Must run after the last pop so that every entry above is included in the built spec.
		SPEC = BUILDER.build();
	}

	private ServerConfig() {}
}
