/*
 * Holds one Pokemon's auto-battle rules and stores them as a compound tag under
 * PERSISTENT_DATA_KEY in that Pokemon's persistent data. A typical round trip creates an instance,
 * calls loadFromPokemon, changes values through the setters and writes back with saveToPokemon.
 * The setters clamp numbers into their ranges and normalise species names. AutoBattleTargetFilter
 * and AutoBattleTargetScanner read these values to accept candidates and to size their search
 * area.
 */
package me.symelin.fightorflight.autobattle;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;

/**
 * Per-Pokemon auto-battle configuration stored in the Pokemon's persistent data.
 * Each player Pokemon can have its own auto-battle rules.
 */
public final class AutoBattleSettings {

    // Defaults and ranges
    public static final int DEFAULT_RADIUS = 16;
    /**
     * The radius is in blocks. The scanner inflates the attacker's bounding box by it, and the
     * filter compares squared distance against radius squared.
     */
    public static final int MIN_RADIUS = 4;
    public static final int MAX_RADIUS = 48;

    /**
     * With the defaults and an attacker at level 20, candidates are accepted from level 1 up to
     * 25. Level 26 fails the "above" check because 26 - 20 = 6, which is more than 5. The "below"
     * limit of 30 cannot reject anyone here, since 20 - 1 = 19.
     */
    public static final int DEFAULT_LEVEL_ABOVE = 5;
    public static final int DEFAULT_LEVEL_BELOW = 30;
    public static final int DEFAULT_LEVEL_CAP = 100;

    /**
     * This is a fraction of full HP and is clamped to 0..1 by its setter.
     */
    public static final float DEFAULT_HP_THRESHOLD = 0.3f; // 30%

    // Fields
    private boolean enabled = false;
    private int radius = DEFAULT_RADIUS;
    private int maxLevelAbove = DEFAULT_LEVEL_ABOVE;
    private int maxLevelBelow = DEFAULT_LEVEL_BELOW;
    private int absoluteLevelCap = DEFAULT_LEVEL_CAP;
    private float hpThreshold = DEFAULT_HP_THRESHOLD;

    private boolean excludeShinies = true;
    private boolean excludeBossAlpha = true;

    private boolean whitelistMode = false; // false = blacklist (exclude listed species), true = whitelist (only listed species)
    /**
     * An empty list turns species filtering off in both modes. Entries are compared against
     * lower-cased species names, so they must be stored lower-case.
     */
    private final List<String> speciesList = new ArrayList<>();

    private boolean preferSuperEffective = true;

    private boolean allowStruggleOnImmune = false;

    // Per-Pokemon preferred move slot (-1 = no preference, 0-3 = move slot index)
    private int preferredMoveSlot = -1;

    // When true, always use the preferred slot even if another move is super effective
    private boolean alwaysUsePreferred = false;

    // Persistent data key
    public static final String PERSISTENT_DATA_KEY = "FOFAutoBattle";

    public boolean enabled() { return enabled; }
    public void setEnabled(boolean v) { this.enabled = v; }

    public int radius() { return radius; }
    /**
     * Out-of-range values are pulled to the nearest bound, so 60 becomes 48 and 2 becomes 4.
     */
    public void setRadius(int r) { this.radius = Mth.clamp(r, MIN_RADIUS, MAX_RADIUS); }

    public int maxLevelAbove() { return maxLevelAbove; }
    public void setMaxLevelAbove(int v) { this.maxLevelAbove = Mth.clamp(v, 0, 100); }

    public int maxLevelBelow() { return maxLevelBelow; }
    public void setMaxLevelBelow(int v) { this.maxLevelBelow = Mth.clamp(v, 0, 100); }

    public int absoluteLevelCap() { return absoluteLevelCap; }
    public void setAbsoluteLevelCap(int v) { this.absoluteLevelCap = Mth.clamp(v, 1, 100); }

    public float hpThreshold() { return hpThreshold; }
    public void setHpThreshold(float v) { this.hpThreshold = Mth.clamp(v, 0f, 1f); }

    public boolean excludeShinies() { return excludeShinies; }
    public void setExcludeShinies(boolean v) { this.excludeShinies = v; }

    public boolean excludeBossAlpha() { return excludeBossAlpha; }
    public void setExcludeBossAlpha(boolean v) { this.excludeBossAlpha = v; }

    public boolean whitelistMode() { return whitelistMode; }
    public void setWhitelistMode(boolean v) { this.whitelistMode = v; }

    /**
     * This returns the live list rather than a copy. Entries added through it skip the blank check
     * and lower-casing that setSpeciesList applies.
     */
    public List<String> speciesList() { return speciesList; }
    public void setSpeciesList(List<String> list) {
        // Clearing first makes this a replacement, and a null argument simply leaves the list
        // empty.
        speciesList.clear();
        if (list != null) {
            for (String s : list) {
                // Blank entries are dropped before normalising. Otherwise " Pikachu " becomes
                // "pikachu" through lower-casing and then trimming.
                if (s != null && !s.isBlank()) speciesList.add(s.toLowerCase().trim());
            }
        }
    }

    public boolean preferSuperEffective() { return preferSuperEffective; }
    public void setPreferSuperEffective(boolean v) { this.preferSuperEffective = v; }

    public boolean allowStruggleOnImmune() { return allowStruggleOnImmune; }
    public void setAllowStruggleOnImmune(boolean v) { this.allowStruggleOnImmune = v; }

    // Preferred move slot accessors
    // 0-3 = specific moveset slot index, -1 = no preference (default)
    public int preferredMoveSlot() { return preferredMoveSlot; }
    /**
     * Out-of-range slots are clamped rather than rejected, so 7 becomes 3 and -5 becomes -1, which
     * means no preference.
     */
    public void setPreferredMoveSlot(int slot) { this.preferredMoveSlot = Mth.clamp(slot, -1, 3); }

    public boolean alwaysUsePreferred() { return alwaysUsePreferred; }
    public void setAlwaysUsePreferred(boolean v) { this.alwaysUsePreferred = v; }

    /** Deep copy of this settings object. */
    public AutoBattleSettings copy() {
        AutoBattleSettings c = new AutoBattleSettings();
        c.enabled = this.enabled;
        c.radius = this.radius;
        c.maxLevelAbove = this.maxLevelAbove;
        c.maxLevelBelow = this.maxLevelBelow;
        c.absoluteLevelCap = this.absoluteLevelCap;
        c.hpThreshold = this.hpThreshold;
        c.excludeShinies = this.excludeShinies;
        c.excludeBossAlpha = this.excludeBossAlpha;
        c.whitelistMode = this.whitelistMode;
        // The copy gets its own list, so later edits to either object's species do not affect the
        // other.
        c.speciesList.addAll(this.speciesList);
        c.preferSuperEffective = this.preferSuperEffective;
        c.allowStruggleOnImmune = this.allowStruggleOnImmune;
        c.preferredMoveSlot = this.preferredMoveSlot;
        c.alwaysUsePreferred = this.alwaysUsePreferred;
        return c;
    }

    /** Copy values from another settings object into this one. */
    public void copyFrom(AutoBattleSettings other) {
        if (other == null) return;
        this.enabled = other.enabled;
        this.radius = other.radius;
        this.maxLevelAbove = other.maxLevelAbove;
        this.maxLevelBelow = other.maxLevelBelow;
        this.absoluteLevelCap = other.absoluteLevelCap;
        this.hpThreshold = other.hpThreshold;
        this.excludeShinies = other.excludeShinies;
        this.excludeBossAlpha = other.excludeBossAlpha;
        this.whitelistMode = other.whitelistMode;
        // The list is cleared before adding so the two lists replace rather than merge. Because of
        // the null guard above, a null source leaves this object unchanged.
        this.speciesList.clear();
        this.speciesList.addAll(other.speciesList);
        this.preferSuperEffective = other.preferSuperEffective;
        this.allowStruggleOnImmune = other.allowStruggleOnImmune;
        this.preferredMoveSlot = other.preferredMoveSlot;
        this.alwaysUsePreferred = other.alwaysUsePreferred;
    }

    /** Save to NBT compound. */
    public CompoundTag saveToNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("Enabled", enabled);
        tag.putInt("Radius", radius);
        tag.putInt("LvAbove", maxLevelAbove);
        tag.putInt("LvBelow", maxLevelBelow);
        tag.putInt("LvCap", absoluteLevelCap);
        tag.putFloat("HpThreshold", hpThreshold);

        tag.putBoolean("ExclShiny", excludeShinies);
        tag.putBoolean("ExclBoss", excludeBossAlpha);
        tag.putBoolean("Whitelist", whitelistMode);

        tag.putBoolean("PreferSE", preferSuperEffective);
        tag.putBoolean("StruggleImmune", allowStruggleOnImmune);
        // Per-slot move preference
        tag.putInt("PreferredSlot", preferredMoveSlot);
        tag.putBoolean("AlwaysPreferred", alwaysUsePreferred);

        // Species are written as a list of string tags, matching the string-typed read in
        // loadFromNBT.
        ListTag lst = new ListTag();
        for (String s : speciesList) lst.add(StringTag.valueOf(s));
        tag.put("Species", lst);

        return tag;
    }

    /** Load from Pokemon persistent data. Returns true if data was found. */
    public boolean loadFromPokemon(Pokemon pokemon) {
        if (pokemon == null) return false;
        CompoundTag pd = pokemon.getPersistentData();
        // When the key is absent, the object keeps whatever values it already had, and the false
        // return tells callers that nothing was loaded.
        if (pd == null || !pd.contains(PERSISTENT_DATA_KEY)) return false;
        loadFromNBT(pd.getCompound(PERSISTENT_DATA_KEY));
        return true;
    }

    /** Save to Pokemon persistent data. */
    public void saveToPokemon(Pokemon pokemon) {
        if (pokemon == null) return;
        CompoundTag pd = pokemon.getPersistentData();
        if (pd == null) return;
        // This replaces any earlier compound stored under the same key rather than merging into
        // it.
        pd.put(PERSISTENT_DATA_KEY, saveToNBT());
        // Notify Cobblemon of the change; any failure here is ignored
        try {
            pokemon.onChange(null);
        } catch (Throwable ignored) {}
    }

    /** Load from NBT compound. */
    public void loadFromNBT(CompoundTag tag) {
        if (tag == null) return;
        // Tag getters return false or 0 for missing keys. Booleans whose default is false can
        // therefore be read directly, while the others need a contains check.
        this.enabled = tag.getBoolean("Enabled");
        // Only the radius and the preferred slot are clamped on load. The remaining numbers are
        // taken exactly as stored.
        this.radius = tag.contains("Radius") ? Mth.clamp(tag.getInt("Radius"), MIN_RADIUS, MAX_RADIUS) : DEFAULT_RADIUS;
        this.maxLevelAbove = tag.contains("LvAbove") ? tag.getInt("LvAbove") : DEFAULT_LEVEL_ABOVE;
        this.maxLevelBelow = tag.contains("LvBelow") ? tag.getInt("LvBelow") : DEFAULT_LEVEL_BELOW;
        this.absoluteLevelCap = tag.contains("LvCap") ? tag.getInt("LvCap") : DEFAULT_LEVEL_CAP;
        this.hpThreshold = tag.contains("HpThreshold") ? tag.getFloat("HpThreshold") : DEFAULT_HP_THRESHOLD;

        // Missing keys fall back to the same true defaults as the field initialisers, so tags
        // written before these keys existed keep the default behaviour.
        this.excludeShinies = tag.contains("ExclShiny") ? tag.getBoolean("ExclShiny") : true;
        this.excludeBossAlpha = tag.contains("ExclBoss") ? tag.getBoolean("ExclBoss") : true;
        this.whitelistMode = tag.getBoolean("Whitelist");

        this.preferSuperEffective = tag.contains("PreferSE") ? tag.getBoolean("PreferSE") : true;
        this.allowStruggleOnImmune = tag.getBoolean("StruggleImmune");
        // Per-slot move preference (-1 = no preference, 0-3 = slot index)
        this.preferredMoveSlot = tag.contains("PreferredSlot") ? Mth.clamp(tag.getInt("PreferredSlot"), -1, 3) : -1;
        this.alwaysUsePreferred = tag.getBoolean("AlwaysPreferred");

        // Clearing before reading means a repeated load on the same object replaces the species
        // rather than appending duplicates.
        speciesList.clear();
        // Only string entries are read; a "Species" list of any other element type loads as empty.
        ListTag lst = tag.getList("Species", Tag.TAG_STRING);
        for (int i = 0; i < lst.size(); i++) {
            String name = lst.getString(i);
            // Loaded names are lower-cased but not trimmed, unlike names passed to setSpeciesList.
            if (!name.isBlank()) speciesList.add(name.toLowerCase());
        }
    }

    /** Check if ANY Pokemon in active party has auto-battle enabled. */
    public static boolean hasAnyEnabledInParty(ServerPlayer player) {
        if (player == null) return false;
        try {
            // Each party member gets a fresh settings object, so values from one Pokemon cannot
            // carry over to the next. A member without stored data counts as disabled because
            // loadFromPokemon returns false.
            for (Pokemon p : Cobblemon.INSTANCE.getStorage().getParty(player)) {
                if (p == null) continue;
                AutoBattleSettings s = new AutoBattleSettings();
                // The loop returns on the first enabled member and does not read the rest of the
                // party.
                if (s.loadFromPokemon(p) && s.enabled()) return true;
            }
        } catch (Throwable ignored) {}
        return false;
    }
}
