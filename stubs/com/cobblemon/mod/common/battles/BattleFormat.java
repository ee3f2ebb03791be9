// Stand-in for Cobblemon (not served here): a battle format; Java reaches it through Companion.
package com.cobblemon.mod.common.battles;

public class BattleFormat {
    private static final BattleFormat GEN_9_SINGLES = new BattleFormat();
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public BattleFormat getGEN_9_SINGLES() { return GEN_9_SINGLES; }
    }
}
