// Stand-in for Brigadier (not served here): thrown when a typed command line matches no command.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
