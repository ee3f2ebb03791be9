// Stand-in for Minecraft 1.21.1 (not served here): Util, only the platform's open-path call (recorded, nothing opens).
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Util {
    /** Stand-in: every path handed to {@code getPlatform().openPath}, in order. */
    public static final List<Path> OPENED_PATHS = new ArrayList<>();

    public static OS getPlatform() { return OS.UNKNOWN; }

    public enum OS {
        UNKNOWN;

        public void openPath(Path path) { OPENED_PATHS.add(path); }
    }
}
