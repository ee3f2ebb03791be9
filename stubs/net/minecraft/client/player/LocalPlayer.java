// Stand-in for Minecraft 1.21.1 (not served here): LocalPlayer, the client's own player (not added to the level; its server twin shares the UUID).
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public LocalPlayer(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
