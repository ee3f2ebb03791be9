// Stand-in for Minecraft 1.21.1 (not served here): a tamable mob (directly below Mob here; the subclass gives the owner UUID).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Mob implements OwnableEntity {
    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }
}
