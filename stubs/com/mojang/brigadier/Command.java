// Stand-in for Brigadier (not served here): a command body run when its literal is typed.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

public interface Command<S> {
    int run(CommandContext<S> context);
}
