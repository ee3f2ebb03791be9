// Stand-in for Cobblemon (not served here): a Pokemon's four move slots; iteration skips empty slots.
package com.cobblemon.mod.common.api.moves;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

public class MoveSet implements Iterable<Move> {
    private final Move[] moves = new Move[4];

    /** Null for an empty slot or one outside 0..3. */
    public Move get(int slot) { return slot >= 0 && slot < moves.length ? moves[slot] : null; }

    public void setMove(int slot, Move move) { moves[slot] = move; }

    @Override
    public Iterator<Move> iterator() { return Arrays.stream(moves).filter(Objects::nonNull).iterator(); }
}
