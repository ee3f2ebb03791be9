/*
 * Reports the mod's platform target, which this class fixes to the string "fabric".
 */
package architectury_inject_fightorflight_common_bd57cf1a552548549719cf3c7bcc8837_0a8303512256659ed6ffe7e1e2e4308e5a6a687524744cf9c277196ec9d29c29fightorflight0108devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}
