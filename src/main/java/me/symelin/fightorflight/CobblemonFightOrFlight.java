/*
 * Sets the mod up in two stages. init registers both config models with AutoConfig using the
 * Jankson serializer, the mob effects, networking, and a SERVER_DATA reload listener for ability
 * triggers. initClient adds the config screens and a client command. commonConfig looks the COMMON
 * model up through AutoConfig on every call, so it needs init to have registered that model first.
 */
package me.symelin.fightorflight;

import dev.architectury.event.events.client.ClientCommandRegistrationEvent;
import dev.architectury.registry.ReloadListenerRegistry;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.JanksonConfigSerializer;
import me.symelin.fightorflight.client.config.FofConfigScreens;
import me.symelin.fightorflight.config.FightOrFlightCommonConfigModel;
import me.symelin.fightorflight.config.FightOrFlightMovesConfigModel;
import me.symelin.fightorflight.effects.FOFEffects;
import me.symelin.fightorflight.net.CobblemonFightOrFlightNetwork;
import me.symelin.fightorflight.utils.listeners.AbilityTriggerListener;

import net.minecraft.server.packs.PackType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's entry points: the loader calls {@link #init()} on both sides, then {@link #initClient()} on the client. */
public final class CobblemonFightOrFlight {
    public static final String MOD_ID = "fightorflight";
    /**
     * Used for log lines such as the start message and the config save notice.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private CobblemonFightOrFlight() {
    }

    /** The live COMMON config; edits and reloads show up here at once. */
    public static FightOrFlightCommonConfigModel commonConfig() {
        return AutoConfig.getConfigHolder(FightOrFlightCommonConfigModel.class).getConfig();
    }

    public static void init() {
        AutoConfig.register(FightOrFlightCommonConfigModel.class, JanksonConfigSerializer::new);
        AutoConfig.register(FightOrFlightMovesConfigModel.class, JanksonConfigSerializer::new);
        // The method body is empty: calling it loads FOFEffects, and loading that class is what
        // runs its static registration.
        FOFEffects.register();
        CobblemonFightOrFlightNetwork.init();
        ReloadListenerRegistry.register(PackType.SERVER_DATA, new AbilityTriggerListener());
    }

    public static void initClient() {
        FofConfigScreens.init();
        // Typing fofconfig on the client calls openHubDeferred with a null argument; the command
        // returns 1 to report success.
        ClientCommandRegistrationEvent.EVENT.register((dispatcher, context) -> dispatcher.register(
                ClientCommandRegistrationEvent.literal("fofconfig").executes(ctx -> {
                    FofConfigScreens.openHubDeferred(null);
                    return 1;
                })));
    }
}
