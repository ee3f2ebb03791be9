/*
 * Carries a client's request to replace one Pokemon's auto-battle settings: the Pokemon's UUID
 * plus the new settings as a compound NBT tag, which the server handler loads into an
 * AutoBattleSettings and saves.
 */
package me.symelin.fightorflight.net.packet;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public class UpdateAutoBattleSettingsPacket implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fightorflight","update_autobattle_settings");
    public static final CustomPacketPayload.Type<UpdateAutoBattleSettingsPacket> TYPE = new CustomPacketPayload.Type<>(UpdateAutoBattleSettingsPacket.ID);
    /**
     * Wire order follows the composite's field order: the UUID as a UTF-8 string, then the tag.
     * Decoding reads them back in the same order and rebuilds the UUID with UUID.fromString, which
     * throws for a string that is not a valid UUID.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, UpdateAutoBattleSettingsPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, p -> p.pokemonUuid.toString(),
            ByteBufCodecs.COMPOUND_TAG, p -> p.settingsNbt,
            (uuidStr, nbt) -> new UpdateAutoBattleSettingsPacket(UUID.fromString(uuidStr), nbt));

    public final UUID pokemonUuid;
    public final CompoundTag settingsNbt;

    public UpdateAutoBattleSettingsPacket(UUID pokemonUuid, CompoundTag settingsNbt) {
        this.pokemonUuid = pokemonUuid;
        this.settingsNbt = settingsNbt;
    }

    @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
}
