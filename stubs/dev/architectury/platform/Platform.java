// Stand-in for Architectury API (not served here): platform queries; the one JVM plays the integrated client.
package dev.architectury.platform;

import dev.architectury.utils.Env;

public final class Platform {
    public static Env getEnvironment() {
        return Env.CLIENT;
    }
}
