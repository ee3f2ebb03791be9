/*
 * Checks that starting the mod through its common and client init writes both config files,
 * registers the effect, every client-to-server and server-to-client packet id, and one ability
 * reload listener, and wires the /fofconfig client command to open the config hub screen.
 */
package me.symelin.fightorflight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.event.events.client.ClientCommandRegistrationEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.ReloadListenerRegistry;

import java.nio.file.Files;

import me.symelin.fightorflight.client.config.FofConfigHubScreen;
import me.symelin.fightorflight.utils.listeners.AbilityTriggerListener;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

import org.junit.jupiter.api.Test;

/** J1: the loader's calls to the common and client init. */
class StartupTest {
    @Test
    void startUpRegistersConfigEffectPacketsListenersAndCommand() throws Exception {
        // The first use of TestGame runs its static block, which calls both init methods. reset()
        // also closes any open screen before the command runs.
        TestGame.reset();
        assertTrue(Files.exists(TestGame.DIR.resolve("config/fightorflight_common.json5")));
        assertTrue(Files.exists(TestGame.DIR.resolve("config/fightorflight_moves.json5")));
        assertTrue(BuiltInRegistries.MOB_EFFECT.containsKey(ResourceLocation.fromNamespaceAndPath("fightorflight", "resistance_weakened")));
        for (String c2s : new String[] {"send_command", "send_move_slot", "start_battle_pokemon", "update_autobattle_settings"}) {
            assertTrue(NetworkManager.canServerReceive(ResourceLocation.fromNamespaceAndPath("fightorflight", c2s)), c2s);
        }
        for (String s2c : new String[] {"start_battle_request", "sync_autobattle_settings"}) {
            assertTrue(NetworkManager.canPlayerReceive(TestGame.PLAYER, ResourceLocation.fromNamespaceAndPath("fightorflight", s2c)), s2c);
        }
        // The listener must be registered exactly once; registering it twice would fail this
        // count.
        assertEquals(1, ReloadListenerRegistry.listeners(PackType.SERVER_DATA).stream().filter(l -> l instanceof AbilityTriggerListener).count());
        ClientCommandRegistrationEvent.runCommand("/fofconfig");
        // The screen is checked only after one tick, which allows opening it to wait until the
        // next client tick.
        TestGame.tick(1);
        assertTrue(Minecraft.getInstance().screen instanceof FofConfigHubScreen);
    }
}
