// Stand-in for Architectury API (not served here): client tick events; Minecraft's stand-in tick fires CLIENT_POST.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.client.Minecraft;

public interface ClientTickEvent {
    Event<Client> CLIENT_POST = EventFactory.createLoop();

    interface Client {
        void tick(Minecraft instance);
    }
}
