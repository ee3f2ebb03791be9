// Stand-in for Brigadier (not served here): what a running command sees; the mod's command reads nothing from it.
package com.mojang.brigadier.context;

public class CommandContext<S> {
}
