// Stand-in for Cobblemon (not served here): a Pokemon's four move slots; iteration skips empty slots.
package com.cobblemon.mod.common.api.moves;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MoveSet implements Iterable<Move> {
    public static final int MOVE_COUNT = 4;
    private final Move[] moves = new Move[MOVE_COUNT];

    /** The move in a slot, or null when the slot is empty or out of range. */
    public Move get(int slot) {
        return slot >= 0 && slot < MOVE_COUNT ? moves[slot] : null;
    }

    public void setMove(int slot, Move move) {
        moves[slot] = move;
    }

    /** Puts the move in the first empty slot; false when all four are taken. */
    public boolean add(Move move) {
        for (int i = 0; i < MOVE_COUNT; i++) {
            if (moves[i] == null) {
                moves[i] = move;
                return true;
            }
        }
        return false;
    }

    public List<Move> getMoves() {
        List<Move> list = new ArrayList<>();
        for (Move move : moves) {
            if (move != null) list.add(move);
        }
        return list;
    }

    @Override
    public Iterator<Move> iterator() {
        return getMoves().iterator();
    }
}
