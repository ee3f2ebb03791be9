// Stand-in for Minecraft 1.21.1 (not served here): a zombie (a plain mob, no goals).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Zombie extends Mob {
    public Zombie(Level level) {
        super(EntityType.ZOMBIE, level);
    }
}
