/*
 * Payload carrying a party Pokemon UUID and a move-slot index under fightorflight:send_move_slot.
 * STREAM_CODEC writes the UUID as a UTF-8 string and then the slot as a VarInt, decoding them in
 * that order. SendMoveSlotHandler looks the UUID up in the sender's party and reads the move at
 * this slot.
 */
package me.symelin.fightorflight.net.packet;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Client request to set the current move of one of the sender's party Pokemon from a move slot.
 */
public class SendMoveSlotPacket implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fightorflight","send_move_slot");
    public static final CustomPacketPayload.Type<SendMoveSlotPacket> TYPE = new CustomPacketPayload.Type<>(SendMoveSlotPacket.ID);
    public static final StreamCodec<RegistryFriendlyByteBuf, SendMoveSlotPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, p -> p.pokemonUuid.toString(),
            ByteBufCodecs.VAR_INT, p -> p.slot,
            (uuidStr, slot) -> new SendMoveSlotPacket(UUID.fromString(uuidStr), slot));

    public final UUID pokemonUuid;
    /**
     * The VarInt codec carries any int, negative values included; this class enforces no range.
     */
    public final int slot;

    public SendMoveSlotPacket(UUID pokemonUuid, int slot) {
        this.pokemonUuid = pokemonUuid;
        this.slot = slot;
    }

    @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
}
