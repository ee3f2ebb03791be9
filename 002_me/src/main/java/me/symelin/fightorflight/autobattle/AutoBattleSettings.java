package me.symelin.fightorflight.autobattle;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_3222;
import net.minecraft.class_3532;

/**
 * Per-Pokemon auto-battle configuration stored in the Pokemon's persistent data.
 * Each player Pokemon can have its own auto-battle rules.
 */
public final class AutoBattleSettings {

    // Defaults and ranges
    public static final int DEFAULT_RADIUS = 16;
    public static final int MIN_RADIUS = 4;
    public static final int MAX_RADIUS = 48;

    public static final int DEFAULT_LEVEL_ABOVE = 5;
    public static final int DEFAULT_LEVEL_BELOW = 30;
    public static final int DEFAULT_LEVEL_CAP = 100;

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

    /**
     * An empty speciesList disables the species filter in either mode, so an empty whitelist
     * allows every species.
     */
    private boolean whitelistMode = false; // false = blacklist (exclude listed species), true = whitelist (only listed species)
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
     * Out-of-range radii are clamped, not rejected: setRadius(100) stores 48, setRadius(0) stores
     * 4.
     */
    public void setRadius(int r) { this.radius = class_3532.method_15340(r, MIN_RADIUS, MAX_RADIUS); }

    public int maxLevelAbove() { return maxLevelAbove; }
    public void setMaxLevelAbove(int v) { this.maxLevelAbove = class_3532.method_15340(v, 0, 100); }

    public int maxLevelBelow() { return maxLevelBelow; }
    public void setMaxLevelBelow(int v) { this.maxLevelBelow = class_3532.method_15340(v, 0, 100); }

    public int absoluteLevelCap() { return absoluteLevelCap; }
    public void setAbsoluteLevelCap(int v) { this.absoluteLevelCap = class_3532.method_15340(v, 1, 100); }

    public float hpThreshold() { return hpThreshold; }
    public void setHpThreshold(float v) { this.hpThreshold = class_3532.method_15363(v, 0f, 1f); }

    public boolean excludeShinies() { return excludeShinies; }
    public void setExcludeShinies(boolean v) { this.excludeShinies = v; }

    public boolean excludeBossAlpha() { return excludeBossAlpha; }
    public void setExcludeBossAlpha(boolean v) { this.excludeBossAlpha = v; }

    public boolean whitelistMode() { return whitelistMode; }
    public void setWhitelistMode(boolean v) { this.whitelistMode = v; }

    /**
     * Returns the live list, so callers changing it bypass the normalisation done in
     * setSpeciesList.
     */
    public List<String> speciesList() { return speciesList; }
    public void setSpeciesList(List<String> list) {
        speciesList.clear();
        if (list != null) {
            for (String s : list) {
                // Entries are trimmed and lowercased so they match the lowercased species names
                // used by the target filter; null and blank entries are dropped.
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
     * -1 means no preference; anything below is stored as -1 and anything above as 3.
     */
    public void setPreferredMoveSlot(int slot) { this.preferredMoveSlot = class_3532.method_15340(slot, -1, 3); }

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
        // Only the list contents are copied into the new instance's own list, so later edits to
        // either list do not affect the other.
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
        // Cleared before adding so the result mirrors other's list instead of appending to it.
        this.speciesList.clear();
        this.speciesList.addAll(other.speciesList);
        this.preferSuperEffective = other.preferSuperEffective;
        this.allowStruggleOnImmune = other.allowStruggleOnImmune;
        this.preferredMoveSlot = other.preferredMoveSlot;
        this.alwaysUsePreferred = other.alwaysUsePreferred;
    }

    /** Save to NBT compound. */
    public class_2487 saveToNBT() {
        class_2487 tag = new class_2487();
        tag.method_10556("Enabled", enabled);
        tag.method_10569("Radius", radius);
        tag.method_10569("LvAbove", maxLevelAbove);
        tag.method_10569("LvBelow", maxLevelBelow);
        tag.method_10569("LvCap", absoluteLevelCap);
        tag.method_10548("HpThreshold", hpThreshold);

        tag.method_10556("ExclShiny", excludeShinies);
        tag.method_10556("ExclBoss", excludeBossAlpha);
        tag.method_10556("Whitelist", whitelistMode);

        tag.method_10556("PreferSE", preferSuperEffective);
        tag.method_10556("StruggleImmune", allowStruggleOnImmune);
        // Per-slot move preference
        tag.method_10569("PreferredSlot", preferredMoveSlot);
        tag.method_10556("AlwaysPreferred", alwaysUsePreferred);

        class_2499 lst = new class_2499();
        for (String s : speciesList) lst.add(class_2519.method_23256(s));
        tag.method_10566("Species", lst);

        return tag;
    }

    /** Load from Pokemon persistent data. Returns true if data was found. */
    public boolean loadFromPokemon(Pokemon pokemon) {
        if (pokemon == null) return false;
        class_2487 pd = pokemon.getPersistentData();
        // Returns false when the key is absent, leaving this object's current values untouched;
        // callers relying on defaults should start from a fresh instance.
        if (pd == null || !pd.method_10545(PERSISTENT_DATA_KEY)) return false;
        loadFromNBT(pd.method_10562(PERSISTENT_DATA_KEY));
        return true;
    }

    /** Save to Pokemon persistent data. */
    public void saveToPokemon(Pokemon pokemon) {
        if (pokemon == null) return;
        class_2487 pd = pokemon.getPersistentData();
        if (pd == null) return;
        pd.method_10566(PERSISTENT_DATA_KEY, saveToNBT());
        // Notify Cobblemon of the change; any failure here is ignored
        try {
            // onChange is wrapped so that a failing change notification cannot undo or abort the
            // save already written above.
            pokemon.onChange(null);
        } catch (Throwable ignored) {}
    }

    /** Load from NBT compound. */
    public void loadFromNBT(class_2487 tag) {
        if (tag == null) return;
        this.enabled = tag.method_10577("Enabled");
        this.radius = class_3532.method_15340(tag.method_10550("Radius"), MIN_RADIUS, MAX_RADIUS);
        // The clamp above has already raised a missing or zero radius to MIN_RADIUS, so this check
        // never fires and an absent "Radius" loads as 4, not DEFAULT_RADIUS.
        if (this.radius == 0) this.radius = DEFAULT_RADIUS;
        // Level bounds and the HP threshold are read unclamped, so values written outside the
        // setter ranges load as they are.
        this.maxLevelAbove = tag.method_10545("LvAbove") ? tag.method_10550("LvAbove") : DEFAULT_LEVEL_ABOVE;
        this.maxLevelBelow = tag.method_10545("LvBelow") ? tag.method_10550("LvBelow") : DEFAULT_LEVEL_BELOW;
        this.absoluteLevelCap = tag.method_10545("LvCap") ? tag.method_10550("LvCap") : DEFAULT_LEVEL_CAP;
        this.hpThreshold = tag.method_10545("HpThreshold") ? tag.method_10583("HpThreshold") : DEFAULT_HP_THRESHOLD;

        // These flags default to true, so each needs a presence check; a plain boolean read of an
        // absent key would turn them off.
        this.excludeShinies = tag.method_10545("ExclShiny") ? tag.method_10577("ExclShiny") : true;
        this.excludeBossAlpha = tag.method_10545("ExclBoss") ? tag.method_10577("ExclBoss") : true;
        // Flags whose default is false can be read directly, since an absent key reads as false.
        this.whitelistMode = tag.method_10577("Whitelist");

        this.preferSuperEffective = tag.method_10545("PreferSE") ? tag.method_10577("PreferSE") : true;
        this.allowStruggleOnImmune = tag.method_10577("StruggleImmune");
        // Per-slot move preference (-1 = no preference, 0-3 = slot index)
        this.preferredMoveSlot = tag.method_10545("PreferredSlot") ? class_3532.method_15340(tag.method_10550("PreferredSlot"), -1, 3) : -1;
        this.alwaysUsePreferred = tag.method_10577("AlwaysPreferred");

        speciesList.clear();
        // Type 8 selects string entries; a "Species" list of any other element type loads as
        // empty.
        class_2499 lst = tag.method_10554("Species", 8);
        for (int i = 0; i < lst.size(); i++) {
            String name = lst.method_10608(i);
            // Unlike setSpeciesList, names are lowercased but not trimmed, so padded stored names
            // will not match species names.
            if (!name.isBlank()) speciesList.add(name.toLowerCase());
        }
    }

    /** Check if ANY Pokemon in active party has auto-battle enabled. */
    public static boolean hasAnyEnabledInParty(class_3222 player) {
        if (player == null) return false;
        try {
            // Each party member is checked with a fresh instance so one member's settings never
            // carry over to the next; any failure reading the party counts as none enabled.
            for (Pokemon p : Cobblemon.INSTANCE.getStorage().getParty(player)) {
                if (p == null) continue;
                AutoBattleSettings s = new AutoBattleSettings();
                if (s.loadFromPokemon(p) && s.enabled()) return true;
            }
        } catch (Throwable ignored) {}
        return false;
    }
}
