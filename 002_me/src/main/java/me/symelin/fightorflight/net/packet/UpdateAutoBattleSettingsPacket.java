package me.symelin.fightorflight.net.packet;

import java.util.UUID;

import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client request to replace one Pokemon's auto-battle settings. The server applies it only if the
 * UUID is in the sender's party or PC.
 */
public class UpdateAutoBattleSettingsPacket implements class_8710 {
    public static final class_2960 ID = class_2960.method_60655("fightorflight","update_autobattle_settings");
    public static final class_8710.class_9154<UpdateAutoBattleSettingsPacket> TYPE = new class_8710.class_9154<>(UpdateAutoBattleSettingsPacket.ID);
    /**
     * Same layout as the sync packet: UUID as a string, then NBT. A bad UUID string throws while
     * decoding, before any handler runs.
     */
    public static final class_9139<class_9129, UpdateAutoBattleSettingsPacket> STREAM_CODEC = class_9139.method_56435(
            class_9135.field_48554, p -> p.pokemonUuid.toString(),
            class_9135.field_48556, p -> p.settingsNbt,
            (uuidStr, nbt) -> new UpdateAutoBattleSettingsPacket(UUID.fromString(uuidStr), nbt));

    public final UUID pokemonUuid;
    public final class_2487 settingsNbt;

    public UpdateAutoBattleSettingsPacket(UUID pokemonUuid, class_2487 settingsNbt) {
        this.pokemonUuid = pokemonUuid;
        this.settingsNbt = settingsNbt;
    }

    @Override public class_8710.class_9154<? extends class_8710> method_56479() { return TYPE; }
}
