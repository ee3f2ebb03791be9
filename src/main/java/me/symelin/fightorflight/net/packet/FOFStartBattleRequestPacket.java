/*
 * Payload with a single VarInt target id, identified by fightorflight:start_battle_request.
 * STREAM_CODEC writes and reads only targetId and rebuilds the packet through the one-argument
 * constructor, so the target id is all the receiving side gets.
 */
package me.symelin.fightorflight.net.packet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Server-to-client request to start a battle with a target; the client answers with
 * FOFStartBattlePokemonPacket for its selected party Pokemon.
 */
public class FOFStartBattleRequestPacket implements CustomPacketPayload {
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("fightorflight","start_battle_request");
    public static final CustomPacketPayload.Type<FOFStartBattleRequestPacket> TYPE = new CustomPacketPayload.Type<>(FOFStartBattleRequestPacket.ID);
    /**
     * A field added to the class must be added to this composite too, or it is lost in transit.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FOFStartBattleRequestPacket> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, p -> p.targetId,
            FOFStartBattleRequestPacket::new);

    public final int targetId;

    public FOFStartBattleRequestPacket(int targetId) {
        this.targetId = targetId;
    }

    @Override public CustomPacketPayload.Type<? extends CustomPacketPayload> type() { return TYPE; }
}
