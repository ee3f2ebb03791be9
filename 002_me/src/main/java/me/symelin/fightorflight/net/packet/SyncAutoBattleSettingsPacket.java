package me.symelin.fightorflight.net.packet;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Server-to-client copy of one Pokemon's auto-battle settings, used to refresh the client cache.
 */
public class SyncAutoBattleSettingsPacket implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("fightorflight","sync_autobattle_settings");
    public static final class_8710.class_9154<SyncAutoBattleSettingsPacket> TYPE = new class_8710.class_9154<>(SyncAutoBattleSettingsPacket.ID);
    /**
     * Written as the UUID string, then the NBT. A malformed UUID string makes UUID.fromString
     * throw while decoding.
     */
    public static final class_9139<class_9129, SyncAutoBattleSettingsPacket> STREAM_CODEC = class_9139.method_56435(
            class_9135.field_48554, p -> p.pokemonUuid.toString(),
            class_9135.field_48556, p -> p.settingsNbt,
            (uuidStr, nbt) -> new SyncAutoBattleSettingsPacket(UUID.fromString(uuidStr), nbt));

    public final UUID pokemonUuid;
    public final class_2487 settingsNbt;

    public SyncAutoBattleSettingsPacket(UUID pokemonUuid, class_2487 settingsNbt) {
        this.pokemonUuid = pokemonUuid;
        this.settingsNbt = settingsNbt;
    }

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
