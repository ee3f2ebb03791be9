// Stand-in for Minecraft 1.21.1 (not served here): the FriendlyByteBuf of play payloads (the registry access is not kept; no codec here needs it).
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) {
    }

    /** Stand-in: a buffer holding these bytes, ready to read. */
    public RegistryFriendlyByteBuf(byte[] bytes, RegistryAccess registryAccess) {
        super(bytes);
    }
}
