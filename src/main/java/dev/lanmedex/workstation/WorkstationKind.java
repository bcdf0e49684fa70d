/*
 * Lists the workstation kinds, each with a stateful flag fixed at construction, and ENDER_CHEST is
 * the only one built with false. processing() is true only for FURNACE, BLAST_FURNACE, SMOKER and
 * BREWING_STAND.
 */
package dev.lanmedex.workstation;

public enum WorkstationKind {
    FURNACE(true),
    BLAST_FURNACE(true),
    SMOKER(true),
    BREWING_STAND(true),
    SHULKER_BOX(true),
    ENDER_CHEST(false),
    CRAFTING_TABLE(true),
    STONECUTTER(true),
    SMITHING_TABLE(true),
    ANVIL(true),
    GRINDSTONE(true),
    LOOM(true),
    CARTOGRAPHY_TABLE(true),
    ENCHANTING_TABLE(true);

    private final boolean stateful;

    WorkstationKind(boolean stateful) {
        this.stateful = stateful;
    }

    public boolean stateful() {
        return stateful;
    }

    public boolean processing() {
        return this == FURNACE || this == BLAST_FURNACE || this == SMOKER || this == BREWING_STAND;
    }
}
