// Stand-in for Cobblemon (not served here): one Pokemon (species, level, moves, ability, data, owner, entity).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Pokemon {
    private final UUID uuid = UUID.randomUUID();
    private final Species species;
    private int level;
    private boolean shiny;
    private final Set<String> aspects = new HashSet<>();
    private Ability ability = new Ability(new AbilityTemplate(""));
    private final MoveSet moveSet = new MoveSet();
    private ItemStack heldItem = ItemStack.EMPTY;
    private final CompoundTag persistentData = new CompoundTag();
    private UUID ownerUUID;
    private PokemonEntity entity;

    public Pokemon(Species species, int level) {
        this.species = species;
        this.level = level;
    }

    public UUID getUuid() { return uuid; }

    public Species getSpecies() { return species; }

    public int getLevel() { return level; }

    /**
     * Stores any level unchecked, with no experience change; Cobblemon clamps it to the level
     * range and syncs experience.
     */
    public void setLevel(int level) { this.level = level; }

    public boolean getShiny() { return shiny; }

    public void setShiny(boolean shiny) { this.shiny = shiny; }

    public Set<String> getAspects() { return aspects; }

    public ElementalType getPrimaryType() { return species.primaryType; }

    /** Null for a single-typed species. */
    public ElementalType getSecondaryType() { return species.secondaryType; }

    public Ability getAbility() { return ability; }

    public void setAbility(String name) { ability = new Ability(Abilities.register(name)); }

    /** The games' formula at zero IVs and EVs, neutral nature. */
    public int getStat(Stat stat) {
        int scaled = 2 * species.baseStats[((Stats) stat).ordinal()] * level / 100;
        return stat == Stats.HP ? scaled + level + 10 : scaled + 5;
    }

    public MoveSet getMoveSet() { return moveSet; }

    public ItemStack heldItem() { return heldItem; }

    public ItemStack swapHeldItem(ItemStack stack) {
        ItemStack old = heldItem;
        heldItem = stack;
        return old;
    }

    public CompoundTag getPersistentData() { return persistentData; }

    /** Nothing listens here. */
    public void onChange(Object packet) {}

    public UUID getOwnerUUID() { return ownerUUID; }

    public void setOwnerUUID(UUID ownerUUID) { this.ownerUUID = ownerUUID; }

    public boolean isPlayerOwned() { return ownerUUID != null; }

    public PokemonEntity getEntity() { return entity != null && entity.isAlive() ? entity : null; }

    public PokemonEntity sendOut(Level level, Vec3 position) {
        if (entity != null) entity.discard();
        entity = new PokemonEntity(level, this);
        entity.setPos(position.x, position.y, position.z);
        level.addFreshEntity(entity);
        return entity;
    }
}
