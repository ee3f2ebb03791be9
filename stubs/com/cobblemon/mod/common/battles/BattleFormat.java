// Stand-in for Cobblemon (not served here): a battle format; Java reaches it through Companion.
package com.cobblemon.mod.common.battles;

public class BattleFormat {
    private static final BattleFormat GEN_9_SINGLES = new BattleFormat("gen9", 1);
    public static final Companion Companion = new Companion();

    private final String mod;
    private final int pokemonPerSide;

    public BattleFormat(String mod, int pokemonPerSide) {
        this.mod = mod;
        this.pokemonPerSide = pokemonPerSide;
    }

    public String getMod() {
        return mod;
    }

    public int getPokemonPerSide() {
        return pokemonPerSide;
    }

    public static final class Companion {
        private Companion() {}

        public BattleFormat getGEN_9_SINGLES() {
            return GEN_9_SINGLES;
        }
    }
}
