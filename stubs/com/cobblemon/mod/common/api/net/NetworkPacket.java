// Stand-in for Cobblemon (not served here): marker for Cobblemon's own packets.
package com.cobblemon.mod.common.api.net;

public interface NetworkPacket<T extends NetworkPacket<T>> {
}
