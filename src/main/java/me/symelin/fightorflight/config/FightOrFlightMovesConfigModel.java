/*
 * Holds the move settings that AutoConfig keeps in fightorflight_moves.json5, which the config
 * screens show as the MOVES page in two categories.
 */
package me.symelin.fightorflight.config;

import blue.endless.jankson.Comment;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/** The MOVES page: move power and area-of-effect moves. */
@Config(name = "fightorflight_moves")
public class FightOrFlightMovesConfigModel implements ConfigData {
    @FofCategory("Power, the strength of moves outside battles")
    @Comment("Move power that deals the base damage")
    public int base_power = 60;

    @FofCategory("Area of effect, moves that hit everything around the target")
    @Comment("Radius of the smallest area of effect, in blocks")
    public float min_AoE_radius = 1.5F;
    @Comment("Radius of the largest area of effect, in blocks")
    public float max_AoE_radius = 4F;
    /**
     * With the defaults, a target at the centre takes full damage and one at the edge takes half.
     */
    @Comment("Damage multiplier at the centre of the area, from 0 to 1")
    public float max_AoE_damage_multiplier = 1F;
    @Comment("Damage multiplier at the edge of the area, from 0 to 1")
    public float min_AoE_damage_multiplier = 0.5F;
}
