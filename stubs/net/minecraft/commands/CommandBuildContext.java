// Stand-in for Minecraft 1.21.1 (not served here): the registry context handed to command registration (empty here).
package net.minecraft.commands;

public interface CommandBuildContext {
}
