/*
 * Holds the COMMON settings that AutoConfig saves to fightorflight_common.json5. Each field name
 * is its key in that file, so renaming a field loses saved values. The config screens find every
 * public non-static field by reflection, label it with its Jankson comment and place it under the
 * last FofCategory at or above it. Types other than boolean, int, float, double, String and
 * String[] fall into the OTHER kind. Moving a field past a FofCategory annotation changes its
 * category.
 */
package me.symelin.fightorflight.config;

import blue.endless.jankson.Comment;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

/** The COMMON page: wild Pokemon behaviour, combat outside battles, ability triggers and auto-battle. */
@Config(name = "fightorflight_common")
public class FightOrFlightCommonConfigModel implements ConfigData {
    @FofCategory("Aggression, how wild Pokemon decide to attack or flee")
    @Comment("Aggression above this value makes a wild Pokemon attack")
    public double aggressive_threshold = 0.7D;
    @Comment("Aggression above this value keeps a wild Pokemon neutral; below it, it flees")
    public double neutral_threshold = 0.3D;
    /**
     * With the defaults, a level 3 wild Pokemon never attacks, a level 10 one attacks only when
     * provoked, and a level 25 one may attack unprovoked.
     */
    @Comment("Wild Pokemon below this level never attack")
    public int minimum_attack_level = 5;
    @Comment("Wild Pokemon below this level only attack when provoked")
    public int minimum_attack_unprovoked_level = 20;
    @Comment("Ticks before a Pokemon may cry again")
    public int time_to_cry_again = 100;
    @Comment("Species that always attack")
    public String[] always_aggro = {};
    @Comment("Species that never attack")
    public String[] never_aggro = {};
    @Comment("Species that attack only when provoked")
    public String[] provoke_only_aggro = {};
    @Comment("Species that always flee")
    public String[] always_flee = {};
    @Comment("Abilities that lower a wild Pokemon's aggression")
    public String[] aggro_reducing_abilities = {};

    @FofCategory("Combat, damage and attack pacing outside battles")
    @Comment("Lowest damage of a melee hit on a non-player")
    public float minimum_attack_damage = 1F;
    @Comment("Highest damage of a melee hit on a non-player")
    public float maximum_attack_damage = 12F;
    /**
     * Ranged here means a move of the SPECIAL damage category, because PokemonFight treats those
     * as ranged whatever the move's real range.
     */
    @Comment("Lowest damage of a ranged hit on a non-player")
    public float minimum_ranged_attack_damage = 1F;
    @Comment("Highest damage of a ranged hit on a non-player")
    public float maximum_ranged_attack_damage = 10F;
    @Comment("Lowest damage of a melee hit on a player")
    public float minimum_attack_damage_player = 0.5F;
    @Comment("Highest damage of a melee hit on a player")
    public float maximum_attack_damage_player = 6F;
    @Comment("Lowest damage of a ranged hit on a player")
    public float minimum_ranged_attack_damage_player = 0.5F;
    @Comment("Highest damage of a ranged hit on a player")
    public float maximum_ranged_attack_damage_player = 5F;
    /**
     * The interval falls linearly with Speed. For example, the melee defaults of 20 and 60 at
     * Speed 150 and a limit of 300 give 60 - 40 * 0.5 = 40 ticks.
     */
    @Comment("Ticks between melee attacks of the fastest Pokemon")
    public int minimum_melee_attack_interval = 20;
    @Comment("Ticks between melee attacks of the slowest Pokemon")
    public int maximum_melee_attack_interval = 60;
    @Comment("Ticks between ranged attacks of the fastest Pokemon")
    public int minimum_ranged_attack_interval = 30;
    @Comment("Ticks between ranged attacks of the slowest Pokemon")
    public int maximum_ranged_attack_interval = 80;
    @Comment("Attack stat treated as the highest")
    public int maximum_attack_stat = 400;
    @Comment("Special attack stat treated as the highest")
    public int maximum_special_attack_stat = 400;
    @Comment("Defence stat treated as the highest")
    public int defense_stat_limit = 400;
    /**
     * A Speed of 300 or more gives the minimum interval. A limit of zero or below is treated as
     * full speed, so every Pokemon then gets the minimum interval.
     */
    @Comment("Speed stat at and above which the minimum attack interval applies")
    public int speed_stat_limit = 300;
    @Comment("Ticks a move takes")
    public int base_move_duration = 20;
    @Comment("Ticks between move switches of a wild alpha Pokemon")
    public int wild_alpha_switch_move_interval = 200;

    @FofCategory("Abilities, damage multipliers applied by ability triggers")
    @Comment("Apply ability triggers when a Pokemon is hit")
    public boolean activate_defensive_trigger = true;
    @Comment("Damage multiplier of a super effective trigger")
    public float super_effective_multiplier = 2F;
    @Comment("Damage multiplier of a not very effective trigger")
    public float not_very_effective_multiplier = 0.5F;
    @Comment("Damage multiplier of a no effect trigger")
    public float no_effect_multiplier = 0F;
    @Comment("Abilities that ignore the defender's ability triggers")
    public String[] mold_breaker_like_ablilities = {"moldbreaker", "teravolt", "turboblaze"};

    @FofCategory("Health, entity health scaled from the HP stat")
    @Comment("Health at the lowest HP stat")
    public float min_HP = 10F;
    @Comment("Health at the middle HP stat")
    public float mid_HP = 40F;
    @Comment("Health at the highest HP stat")
    public float max_HP = 100F;
    @Comment("HP stat that gives the lowest health")
    public int min_HP_required_stat = 20;
    @Comment("HP stat that gives the middle health")
    public int mid_HP_required_stat = 150;
    @Comment("HP stat that gives the highest health")
    public int max_HP_required_stat = 400;

    @FofCategory("Movement, walking speed from the speed stat")
    @Comment("Movement speed of the slowest Pokemon")
    public double minimum_movement_speed = 0.2D;
    @Comment("Movement speed of the fastest Pokemon")
    public double maximum_movement_speed = 0.45D;

    @FofCategory("Auto-battle, sent-out Pokemon fighting wild ones")
    @Comment("Seconds without activity before an owner counts as away and auto-battle freezes")
    public int autobattle_afk_freeze_seconds = 120;
}
