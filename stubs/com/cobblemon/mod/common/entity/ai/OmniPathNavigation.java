// Stand-in for Cobblemon (not served here): the Pokemon entity's navigation (walking is Mob's straight line).
package com.cobblemon.mod.common.entity.ai;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class OmniPathNavigation extends PathNavigation {
    public OmniPathNavigation(Level level, Mob mob) { super(mob, level); }
}
