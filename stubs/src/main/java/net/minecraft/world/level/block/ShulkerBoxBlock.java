// Stand-in for Minecraft 1.20.1: a shulker box block of one colour.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;

public class ShulkerBoxBlock extends Block {
    public ShulkerBoxBlock() {
        super(ShulkerBoxBlockEntity::new);
    }
}
