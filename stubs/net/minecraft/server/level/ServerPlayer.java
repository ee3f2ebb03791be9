// Stand-in for Minecraft 1.21.1 (not served here): the server-side player (ticked with the level).
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }

    @Override
    public void tick() {
        super.tick();
    }
}
