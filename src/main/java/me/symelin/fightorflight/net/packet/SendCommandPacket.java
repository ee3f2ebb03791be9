/*
 * Payload carrying a party Pokemon UUID and a command string under fightorflight:send_command.
 * STREAM_CODEC writes the UUID's string form and then the command, both as UTF-8, and decodes them
 * in the same order. UUID.fromString throws on text that is not a UUID. SendCommandHandler looks
 * the UUID up in the sender's party and passes the command to setCommand.
 */
package me.symelin.fightorflight.net.packet;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Client request to set the command of one of the sender's party Pokemon.
 */
public class SendCommandPacket implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fightorflight","send_command");
    public static final CustomPacketPayload.Type<SendCommandPacket> TYPE = new CustomPacketPayload.Type<>(SendCommandPacket.ID);
    public static final StreamCodec<RegistryFriendlyByteBuf, SendCommandPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, p -> p.pokemonUuid.toString(),
            ByteBufCodecs.STRING_UTF8, p -> p.command,
            (uuidStr, command) -> new SendCommandPacket(UUID.fromString(uuidStr), command));

    public final UUID pokemonUuid;
    /**
     * The command text is not checked in this class.
     */
    public final String command;

    public SendCommandPacket(UUID pokemonUuid, String command) {
        this.pokemonUuid = pokemonUuid;
        this.command = command;
    }

    @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
}
