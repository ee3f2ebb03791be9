// Stand-in for Architectury API (not served here): client-side command registration, plus a stand-in way to run a typed command.
package dev.architectury.event.events.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.Event;
import dev.architectury.event.EventFactory;

import net.minecraft.commands.CommandBuildContext;

public interface ClientCommandRegistrationEvent {
    Event<Client> EVENT = EventFactory.createLoop();

    static LiteralArgumentBuilder<ClientCommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /**
     * Stand-in for the chat box: builds the client command tree from every EVENT listener (as on
     * joining a world; the build context is null here), then runs {@code line}, with or without its
     * leading '/'. An unknown command throws.
     */
    static int runCommand(String line) throws CommandSyntaxException {
        CommandDispatcher<ClientCommandSourceStack> dispatcher = new CommandDispatcher<>();
        EVENT.invoker().register(dispatcher, null);
        String command = line.startsWith("/") ? line.substring(1) : line;
        return dispatcher.execute(command, new ClientCommandSourceStack() {
        });
    }

    interface Client {
        void register(CommandDispatcher<ClientCommandSourceStack> dispatcher, CommandBuildContext context);
    }

    /** The source of a client command; the mod's command reads nothing from it. */
    interface ClientCommandSourceStack {
    }
}
