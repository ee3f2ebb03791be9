// Stand-in for Cobblemon (not served here): one Pokemon (species, level, moves, ability, data, owner, entity).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.pokemon.stats.Stat;
import com.cobblemon.mod.common.api.pokemon.stats.Stats;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Pokemon {
    private UUID uuid = UUID.randomUUID();
    private Species species;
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

    public UUID getUuid() {
        return uuid;
    }

    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public Species getSpecies() {
        return species;
    }

    public void setSpecies(Species species) {
        this.species = species;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    /** Mutable: tests add aspects such as "alpha" directly. */
    public Set<String> getAspects() {
        return aspects;
    }

    public ElementalType getPrimaryType() {
        return species.getPrimaryType();
    }

    public ElementalType getSecondaryType() {
        return species.getSecondaryType();
    }

    public List<ElementalType> getTypes() {
        return species.getTypes();
    }

    public Ability getAbility() {
        return ability;
    }

    public void setAbility(Ability ability) {
        this.ability = ability;
    }

    /** Gives the registered ability with this name (registering it when unknown). */
    public void setAbility(String name) {
        this.ability = Abilities.register(name).create();
    }

    /** The games' formula at zero IVs and EVs with a neutral nature. */
    public int getStat(Stat stat) {
        int base = species.getBaseStats().getOrDefault(stat, 0);
        int scaled = 2 * base * level / 100;
        return stat == Stats.HP ? scaled + level + 10 : scaled + 5;
    }

    public MoveSet getMoveSet() {
        return moveSet;
    }

    public ItemStack heldItem() {
        return heldItem;
    }

    /** Holds the new item; returns the one held before. */
    public ItemStack swapHeldItem(ItemStack stack) {
        ItemStack old = heldItem;
        heldItem = stack == null ? ItemStack.EMPTY : stack;
        return old;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    /** Change notification; nothing listens in the stand-in. */
    public void onChange(Object packet) {
    }

    public UUID getOwnerUUID() {
        return ownerUUID;
    }

    /** Set by the party and PC stores when the Pokemon is added. */
    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public boolean isPlayerOwned() {
        return ownerUUID != null;
    }

    /** The owner's ServerPlayer as known to the storage, or null. */
    public ServerPlayer getOwnerPlayer() {
        return ownerUUID == null ? null : Cobblemon.INSTANCE.getStorage().getPlayer(ownerUUID);
    }

    /** The sent-out entity while it is alive and not removed, else null. */
    public PokemonEntity getEntity() {
        return entity != null && !entity.isRemoved() && entity.isAlive() ? entity : null;
    }

    /** Spawns this Pokemon's entity at the position and adds it to the level. */
    public PokemonEntity sendOut(Level level, Vec3 position) {
        recall();
        PokemonEntity spawned = new PokemonEntity(level, this);
        spawned.setPos(position.x, position.y, position.z);
        level.addFreshEntity(spawned);
        entity = spawned;
        return spawned;
    }

    /** Removes the sent-out entity, if any. */
    public void recall() {
        if (entity != null && !entity.isRemoved()) entity.discard();
        entity = null;
    }

    @Override
    public String toString() {
        return species.getName() + " Lv." + level;
    }
}
