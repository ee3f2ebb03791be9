// Stand-in for Architectury API (not served here): client-side command registration, plus a stand-in way to run a typed command.
package dev.architectury.event.events.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.commands.CommandBuildContext;

public interface ClientCommandRegistrationEvent {
    Event<Client> EVENT = EventFactory.createLoop();

    static LiteralArgumentBuilder<ClientCommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** Stand-in for the chat box: builds the commands from every listener (null build context), then runs {@code line}. */
    static int runCommand(String line) {
        CommandDispatcher<ClientCommandSourceStack> dispatcher = new CommandDispatcher<>();
        EVENT.invoker().register(dispatcher, null);
        return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line);
    }

    interface Client {
        void register(CommandDispatcher<ClientCommandSourceStack> dispatcher, CommandBuildContext context);
    }

    interface ClientCommandSourceStack {
    }
}
