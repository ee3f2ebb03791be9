/*
 * Loads ability trigger definitions from JSON resources during a resource reload and passes them
 * to AbilityTriggerManager. prepare parses every .json file under the fof_ability_trigger
 * directory into a map keyed by resource location, and apply then receives that map and installs
 * it. A file that fails to parse is logged and skipped, so one bad file does not stop the rest
 * from loading.
 */
package me.symelin.fightorflight.utils.listeners;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import me.symelin.fightorflight.CobblemonFightOrFlight;
import me.symelin.fightorflight.data.abilitytrigger.AbilityTriggerManager;
import me.symelin.fightorflight.data.abilitytrigger.FOFAbilityTrigger;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;

public class AbilityTriggerListener extends
        SimplePreparableReloadListener<Map<ResourceLocation, FOFAbilityTrigger>> {

    private static final String DIRECTORY = "fof_ability_trigger";

    @Override
    protected Map<ResourceLocation, FOFAbilityTrigger> prepare(ResourceManager resourceManager, ProfilerFiller profilerFiller) {
        Map<ResourceLocation, FOFAbilityTrigger> map = new HashMap<>();
        CobblemonFightOrFlight.LOGGER.info("[FOF] Preparing to read ability trigger data");

        for (Map.Entry<ResourceLocation, Resource> entry : resourceManager
                .listResources(DIRECTORY, p -> p.getPath().endsWith(".json")).entrySet()) {
            ResourceLocation rl = entry.getKey();
            Resource res = entry.getValue();

            // Closing the reader also closes the resource stream, even when parsing throws.
            try (JsonReader reader = new JsonReader(new InputStreamReader(res.open()))) {
                FOFAbilityTrigger trigger = new Gson().fromJson(reader, FOFAbilityTrigger.class);
                // Gson yields null for an empty file, so such files are left out instead of being
                // stored as null.
                if (trigger != null) map.put(rl, trigger);
            } catch (Exception e) {
                CobblemonFightOrFlight.LOGGER.warn("[FOF] Failed to read ability trigger {}", rl, e);
            }
        }
        // Keys keep the full resource path, including the directory prefix and the .json suffix.
        return map;
    }

    @Override
    protected void apply(Map<ResourceLocation, FOFAbilityTrigger> map,
                         ResourceManager resourceManager,
                         ProfilerFiller profilerFiller) {
        AbilityTriggerManager.install(map);
    }
}
