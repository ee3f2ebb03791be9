/*
 * Registers this mod's custom network payloads with Architectury's NetworkManager and routes each
 * received one to its handler. The four client-to-server payloads get receivers whatever the
 * environment. The two server-to-client payloads get receivers only in the client environment;
 * elsewhere only their type and codec are registered so they can be encoded and sent. Each
 * receiver builds a new handler for every packet and passes the decoded payload and its context
 * straight to it. init runs both registration steps.
 */
package me.symelin.fightorflight.net;

import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import me.symelin.fightorflight.net.handler.FOFStartBattlePokemonHandler;
import me.symelin.fightorflight.net.handler.FOFStartBattleRequestHandler;
import me.symelin.fightorflight.net.handler.SendCommandHandler;
import me.symelin.fightorflight.net.handler.SendMoveSlotHandler;
import me.symelin.fightorflight.net.handler.SyncAutoBattleSettingsHandler;
import me.symelin.fightorflight.net.handler.UpdateAutoBattleSettingsHandler;
import me.symelin.fightorflight.net.packet.FOFStartBattlePokemonPacket;
import me.symelin.fightorflight.net.packet.FOFStartBattleRequestPacket;
import me.symelin.fightorflight.net.packet.SendCommandPacket;
import me.symelin.fightorflight.net.packet.SendMoveSlotPacket;
import me.symelin.fightorflight.net.packet.SyncAutoBattleSettingsPacket;
import me.symelin.fightorflight.net.packet.UpdateAutoBattleSettingsPacket;

public class CobblemonFightOrFlightNetwork {
    /**
     * There is no environment check here, so these receivers are registered on whichever side
     * calls init. A payload is matched by its TYPE and decoded with its STREAM_CODEC before the
     * lambda runs.
     */
    public static void registerC2S() {
        NetworkManager.registerReceiver(NetworkManager.Side.C2S,SendCommandPacket.TYPE, SendCommandPacket.STREAM_CODEC,((payload, context) -> {
            // A new handler is made per packet, so no handler instance is shared between packets.
            SendCommandHandler handler = new SendCommandHandler();
            handler.handle(payload,context);
        }));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S,SendMoveSlotPacket.TYPE, SendMoveSlotPacket.STREAM_CODEC,((payload, context) -> {
            SendMoveSlotHandler handler = new SendMoveSlotHandler();
            handler.handle(payload,context);
        }));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, FOFStartBattlePokemonPacket.TYPE, FOFStartBattlePokemonPacket.STREAM_CODEC,((payload, context) -> {
            FOFStartBattlePokemonHandler handler = new FOFStartBattlePokemonHandler();
            handler.handle(payload,context);
        }));
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, UpdateAutoBattleSettingsPacket.TYPE, UpdateAutoBattleSettingsPacket.STREAM_CODEC,((payload, context) -> {
            UpdateAutoBattleSettingsHandler handler = new UpdateAutoBattleSettingsHandler();
            handler.handle(payload,context);
        }));
    }

    public static void registerS2C() {
        // Only the client receives S2C payloads, so only there are receivers needed.
        if (Platform.getEnvironment() == Env.CLIENT) {
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, FOFStartBattleRequestPacket.TYPE, FOFStartBattleRequestPacket.STREAM_CODEC, ((payload, context) -> {
                FOFStartBattleRequestHandler handler = new FOFStartBattleRequestHandler();
                handler.handle(payload, context);
            }));
            // Register incoming S2C sync on client
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, SyncAutoBattleSettingsPacket.TYPE, SyncAutoBattleSettingsPacket.STREAM_CODEC, ((payload, context) -> {
                SyncAutoBattleSettingsHandler handler = new SyncAutoBattleSettingsHandler();
                handler.handle(payload, context);
            }));
        } else {
            // Server-side just registers types for encoding
            NetworkManager.registerS2CPayloadType(FOFStartBattleRequestPacket.TYPE, FOFStartBattleRequestPacket.STREAM_CODEC);
            NetworkManager.registerS2CPayloadType(SyncAutoBattleSettingsPacket.TYPE, SyncAutoBattleSettingsPacket.STREAM_CODEC);
        }

    }

    /**
     * Registers the client-to-server receivers first, then the server-to-client side.
     */
    public static void init() {
        registerC2S();
        registerS2C();
    }
}
