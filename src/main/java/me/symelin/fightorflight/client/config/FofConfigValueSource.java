/*
 * Maps config field names to a catalogue of known values and answers two questions against it:
 * what to suggest and whether a typed value is recognised. forField first checks exact field-name
 * sets, then substrings of the lowercased name in a fixed order. suggestions and isKnown then
 * switch on the chosen constant to query Cobblemon or Minecraft registries. They treat runtime
 * failures in opposite ways: suggestions returns an empty list, while isKnown reports the value as
 * known. ASPECT and FREE have no catalogue, so they suggest nothing and accept every non-blank
 * value.
 */
package me.symelin.fightorflight.client.config;

import com.cobblemon.mod.common.api.abilities.Abilities;
import com.cobblemon.mod.common.api.abilities.AbilityTemplate;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.pokemon.Natures;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Nature;
import com.cobblemon.mod.common.pokemon.PokemonSizeCategory;
import com.cobblemon.mod.common.pokemon.Species;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/** Declares where a scalar editor should discover known values. FREE accepts any value. */
public enum FofConfigValueSource {
    SPECIES("species"),
    MOVE("move"),
    NATURE("nature"),
    ABILITY("ability"),
    BIOME("biome"),
    ENTITY_TYPE("entity_type"),
    ASPECT("aspect"),
    SIZE("size"),
    FREE("free");

    /**
     * Exact names are checked first because names such as always_aggro hold no keyword, and
     * mold_breaker_like_ablilities does not contain the substring "abil".
     */
    private static final Set<String> SPECIES_FIELDS = Set.of(
            "always_aggro", "never_aggro", "provoke_only_aggro", "always_flee");
    private static final Set<String> ABILITY_FIELDS = Set.of(
            "aggro_reducing_abilities", "mold_breaker_like_ablilities");

    /**
     * Serves as the suffix of the translation key in label and as the input to its humanized
     * fallback.
     */
    private final String id;

    FofConfigValueSource(String id) {
        this.id = id;
    }

    /** Source identifier. */
    public String id() {
        return id;
    }

    /** Translated label for this source. */
    public Component label() {
        return Component.translatableWithFallback("text.fightorflight.config.source." + id,
                ConfigText.humanize(id));
    }

    /** Picks the value source from a config field name. */
    public static FofConfigValueSource forField(String fieldName) {
        // A null name throws, because Set.of collections reject null in contains.
        if (SPECIES_FIELDS.contains(fieldName)) {
            return SPECIES;
        }
        if (ABILITY_FIELDS.contains(fieldName)) {
            return ABILITY;
        }

        // The order of the tests below decides the result. For move_whitelist, the sizer, size_,
        // biome, nature, abil and aspect tests miss, then whitelist matches, so it resolves to
        // ENTITY_TYPE even though it also contains "move".
        String name = fieldName.toLowerCase(Locale.ROOT);
        if (name.contains("sizer") || name.contains("size_")) {
            return SIZE;
        }
        if (name.contains("biome")) {
            return BIOME;
        }
        if (name.contains("nature")) {
            return NATURE;
        }
        if (name.contains("abil")) {
            return ABILITY;
        }
        if (name.contains("aspect")) {
            return ASPECT;
        }
        if (name.contains("whitelist")) {
            return ENTITY_TYPE;
        }
        if (name.contains("move") || name.contains("aoe")) {
            return MOVE;
        }
        return FREE;
    }

    /** Known values, sorted case-insensitively; empty if the lookup fails. */
    public List<String> suggestions() {
        // Each call builds a fresh mutable list. Species names are lowercased, natures contribute
        // the path of their identifier, and SIZE lists enum constant names.
        List<String> values = new ArrayList<>();
        try {
            switch (this) {
                case SPECIES -> {
                    for (Species species : PokemonSpecies.getSpecies()) {
                        values.add(species.getName().toLowerCase(Locale.ROOT));
                    }
                }
                case MOVE -> values.addAll(Moves.names());
                case NATURE -> {
                    for (Nature nature : Natures.all()) {
                        values.add(nature.getName().getPath());
                    }
                }
                case ABILITY -> {
                    for (AbilityTemplate ability : Abilities.all()) {
                        values.add(ability.getName());
                    }
                }
                case BIOME -> {
                    Minecraft client = Minecraft.getInstance();
                    // Biomes come from the loaded world's registry, so with no level BIOME yields
                    // an empty list.
                    if (client.level != null) {
                        Registry<Biome> biomes = client.level.registryAccess().registryOrThrow(Registries.BIOME);
                        for (ResourceLocation id : biomes.keySet()) {
                            values.add(id.toString());
                        }
                    }
                }
                case ENTITY_TYPE -> {
                    for (ResourceLocation id : BuiltInRegistries.ENTITY_TYPE.keySet()) {
                        values.add(id.toString());
                    }
                }
                case SIZE -> {
                    for (PokemonSizeCategory category : PokemonSizeCategory.values()) {
                        values.add(category.name());
                    }
                }
                case ASPECT, FREE -> {
                }
            }
        } catch (RuntimeException ignored) {
            // A failure in any lookup discards partial results and returns an immutable empty
            // list.
            return List.of();
        }
        // Ignoring case keeps upper-case size names and lower-case ids in one alphabetical run.
        values.sort(String.CASE_INSENSITIVE_ORDER);
        return values;
    }

    /** Returns whether a value is known; blank is unknown, lookup failures count as known. */
    public boolean isKnown(String value) {
        // Null and blank are rejected before the lookup, so they count as unknown even for FREE.
        if (value == null || value.isBlank()) {
            return false;
        }
        try {
            return switch (this) {
                case SPECIES -> PokemonSpecies.getByName(value) != null;
                case MOVE -> Moves.getByName(value) != null;
                case NATURE -> Natures.getNature(value) != null;
                case ABILITY -> Abilities.get(value) != null;
                // Any value starting with "#" passes without a registry check.
                case BIOME -> value.startsWith("#") || biomeExists(value);
                case ENTITY_TYPE -> {
                    // tryParse yields null for malformed ids, so they count as unknown instead of
                    // throwing.
                    var id = ResourceLocation.tryParse(value);
                    yield id != null && BuiltInRegistries.ENTITY_TYPE.containsKey(id);
                }
                case ASPECT, FREE -> true;
                // Input is compared with each constant name ignoring case, so lowercase entries
                // match the names that suggestions lists.
                case SIZE -> {
                    for (PokemonSizeCategory category : PokemonSizeCategory.values()) {
                        if (category.name().equalsIgnoreCase(value)) {
                            yield true;
                        }
                    }
                    yield false;
                }
            };
        } catch (RuntimeException ignored) {
            // Lookup failures count as known, so missing data never marks a value as unknown.
            return true;
        }
    }

    /**
     * Any parseable id passes while no world is loaded, because the biome registry is only
     * reachable through the level; once a world is loaded, the id must exist in that registry.
     */
    private static boolean biomeExists(String value) {
        var id = ResourceLocation.tryParse(value);
        if (id == null) {
            return false;
        }
        Minecraft client = Minecraft.getInstance();
        if (client.level == null) {
            return true;
        }
        return client.level.registryAccess().registryOrThrow(Registries.BIOME).containsKey(id);
    }

    /** Converts the non-null elements to strings. */
    public static List<String> flatten(Collection<?> values) {
        // Skips nulls, keeps order, and uses each element's toString.
        List<String> result = new ArrayList<>();
        for (Object value : values) {
            if (value != null) {
                result.add(value.toString());
            }
        }
        return result;
    }
}
