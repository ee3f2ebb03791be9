package me.symelin.fightorflight.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** Tracks when each server player was last active (moved, turned or swung), by the player's tickCount. */
public final class PlayerActivityTracker {
    private static final Map<UUID, Sample> SAMPLES = new HashMap<>();

    private PlayerActivityTracker() {}

    /** Counts this tick as activity for the player. */
    public static void recordActivity(ServerPlayer player) {
        if (player == null) return;
        SAMPLES.put(player.getUUID(), new Sample(player, player.tickCount));
    }

    /** Samples position and rotation; a change since the last sample counts as activity. */
    public static void samplePosition(ServerPlayer player) {
        if (player == null) return;
        Sample last = SAMPLES.get(player.getUUID());
        // A new player entity (respawn, relog) restarts its tickCount, which also counts as activity.
        if (last == null || !last.samePose(player) || player.tickCount < last.activeTick) {
            recordActivity(player);
        }
    }

    /** True after {@code seconds} without activity; a player never seen, or a threshold of 0 or less, is never AFK. */
    public static boolean isAfk(ServerPlayer player, int seconds) {
        if (player == null || seconds <= 0) return false;
        Sample last = SAMPLES.get(player.getUUID());
        if (last == null) return false;
        return player.tickCount - last.activeTick >= seconds * 20;
    }

    private static final class Sample {
        final double x, y, z;
        final float yRot, xRot;
        final int activeTick;

        Sample(ServerPlayer p, int activeTick) {
            this.x = p.getX();
            this.y = p.getY();
            this.z = p.getZ();
            this.yRot = p.getYRot();
            this.xRot = p.getXRot();
            this.activeTick = activeTick;
        }

        boolean samePose(ServerPlayer p) {
            return x == p.getX() && y == p.getY() && z == p.getZ() && yRot == p.getYRot() && xRot == p.getXRot();
        }
    }
}
