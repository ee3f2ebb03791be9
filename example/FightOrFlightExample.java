// The example start: does the mod loader's part and no more. Run under the mixin agent (see README).
import dev.architectury.registry.ReloadListenerRegistry;

import java.io.File;
import java.nio.file.Path;
import java.util.UUID;

import me.symelin.fightorflight.CobblemonFightOrFlight;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.DirectoryResourceManager;
import net.minecraft.world.level.Level;

public final class FightOrFlightExample {
    public static void main(String[] args) {
        Minecraft mc = Minecraft.getInstance();
        // The config path logged below is built from this game directory, so it comes out as
        // run/config under the working directory.
        mc.gameDirectory = new File("run");
        mc.level = new Level();
        UUID id = UUID.randomUUID();
        mc.level.addFreshEntity(new ServerPlayer(mc.level, id, "Player"));
        // The server player and the client player share one UUID, so both stand for the same
        // player in the one level.
        mc.player = new LocalPlayer(mc.level, id, "Player");

        CobblemonFightOrFlight.init();
        CobblemonFightOrFlight.initClient();
        CobblemonFightOrFlight.LOGGER.info("[FOF] Started: config in {}", new File(mc.gameDirectory, "config").getAbsolutePath());
        // The first argument names the data pack directory; init must already have run, because it
        // registers the ability trigger listener that this reload is meant to reach.
        ReloadListenerRegistry.reload(PackType.SERVER_DATA, new DirectoryResourceManager(Path.of(args[0])));

        // A missing or non-numeric second argument throws here, before any tick runs.
        int ticks = Integer.parseInt(args[1]);
        for (int i = 0; i < ticks; i++) {
            mc.level.tick();
            mc.tick();
        }
        CobblemonFightOrFlight.LOGGER.info("[FOF] Ticked the game {} times", ticks);
    }
}
