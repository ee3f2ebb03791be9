/*
 * Payload holding a target id and a party Pokemon UUID. STREAM_CODEC writes targetId as a VarInt,
 * then the UUID as its UTF-8 string, and decodes them in that same order, parsing the string back
 * with UUID.fromString. TYPE wraps the fightorflight:start_battle_pokemon id that type() returns.
 */
package me.symelin.fightorflight.net.packet;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Client request to start a battle between one of the sender's party Pokemon and a wild target.
 */
public class FOFStartBattlePokemonPacket implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fightorflight","start_battle_pokemon");
    public static final CustomPacketPayload.Type<FOFStartBattlePokemonPacket> TYPE = new CustomPacketPayload.Type<>(FOFStartBattlePokemonPacket.ID);
    /**
     * Field order here is the wire order, so both sides must use this codec. A string that is not
     * a UUID makes UUID.fromString throw while decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FOFStartBattlePokemonPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, p -> p.targetId,
            ByteBufCodecs.STRING_UTF8, p -> p.pokemonUuid.toString(),
            (targetId, uuidStr) -> new FOFStartBattlePokemonPacket(targetId, UUID.fromString(uuidStr)));

    public final int targetId;
    public final UUID pokemonUuid;

    public FOFStartBattlePokemonPacket(int targetId, UUID pokemonUuid) {
        this.targetId = targetId;
        this.pokemonUuid = pokemonUuid;
    }

    @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
}
