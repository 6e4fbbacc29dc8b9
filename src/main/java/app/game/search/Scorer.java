/*
 * Abstract Tally subclass; score rates this side against the other at the given search depth.
 */
package app.game.search;

import app.velreza.search.Tally;

/**
 * The pieces of one side, able to score its position against the other side's.
 */
public abstract class Scorer extends Tally {
    // the score of a won position (less the ply it took)
    public static final int WIN = 1000000;

    public abstract int score(Scorer other, int depth);
}
