/*
 * Carries one Pokemon's UUID and its settings NBT to a single player. The update handler sends one
 * after saving the requested settings, and one more for each other party member it switches off.
 * The type() method returns TYPE, which wraps ID, and STREAM_CODEC reads and writes the two
 * fields.
 */
package me.symelin.fightorflight.net.packet;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Server-to-client copy of one Pokemon's auto-battle settings, used to refresh the client cache.
 */
public class SyncAutoBattleSettingsPacket implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fightorflight","sync_autobattle_settings");
    public static final CustomPacketPayload.Type<SyncAutoBattleSettingsPacket> TYPE = new CustomPacketPayload.Type<>(SyncAutoBattleSettingsPacket.ID);
    /**
     * Written as the UUID string, then the NBT. A malformed UUID string makes UUID.fromString
     * throw while decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SyncAutoBattleSettingsPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, p -> p.pokemonUuid.toString(),
            ByteBufCodecs.COMPOUND_TAG, p -> p.settingsNbt,
            (uuidStr, nbt) -> new SyncAutoBattleSettingsPacket(UUID.fromString(uuidStr), nbt));

    /**
     * Decoding gives a non-null UUID here, since UUID.fromString either parses the string or
     * throws.
     */
    public final UUID pokemonUuid;
    /**
     * The handler fills this from settings.saveToNBT() after the settings are saved to the
     * Pokemon.
     */
    public final CompoundTag settingsNbt;

    public SyncAutoBattleSettingsPacket(UUID pokemonUuid, CompoundTag settingsNbt) {
        this.pokemonUuid = pokemonUuid;
        this.settingsNbt = settingsNbt;
    }

    @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
}
