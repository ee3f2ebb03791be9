// Stand-in for Minecraft 1.21.1 (not served here): the error for a malformed resource location.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
