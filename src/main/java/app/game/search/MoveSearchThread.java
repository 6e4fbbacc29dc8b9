/*
 * Plays one move per think call. It waits a second, then either plays the next move of a stored
 * line or reads the game's variations, playing the only one directly or searching when there are
 * several. context must be set before run, since think reads it without a null check.
 */
package app.game.search;

import app.checkers.game2.Move;
import app.checkers.game2.RequestThrottle;
import app.velreza.search.SearchContext;
import app.velreza.search.Variation;
import app.util.Clock;
import app.util.Duration;
import app.util.Threads;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs one search-and-play turn per run() at the given search depth.
 */
public class MoveSearchThread extends RequestThrottle implements Runnable {
    public List<Duration> timings;
    public SearchContext context = null;
    public Variation pendingLine = new Variation();

    public Variation findBestLine(int depth) {
        return null;
    }

    public MoveSearchThread(int depth) {
        this.depth = depth;
        timings = new ArrayList<Duration>();
    }

    public void think() throws Exception {
        lastTick = Clock.now();

        Threads.sleep(1000);

        // An enabled context clears its flag and drops the stored line, so this turn picks afresh
        // from the variations.
        if (context.enabled) {
            context.enabled = false;
            pendingLine = new Variation();
        }

        if (pendingLine.moves.size() > 0 && !context.enabled) {
            Move m = pendingLine.moves.get(0);

            pendingLine.moves.remove(0);
            throttle();
            context.game.makeMove(m.from, m.to);
            return;
        }

        List<Variation> variations = context.game.variations;
        if (variations.size() > 0) {
            // The first variation's opening move is the default, and the rest of that variation is
            // kept for later turns.
            Move move = variations.get(0).moves.get(0);
            pendingLine = new Variation(variations.get(0));
            pendingLine.moves.remove(0);
            if (variations.size() > 1) {
                Clock t1 = Clock.now();

                int depth = this.depth;
                if (depth < 1)
                    throw new Exception("Depth cannot be less then 1");

                Variation bestLine = findBestLine(depth);

                if (bestLine == null)
                    throw new Exception("Best root cannot be null.");

                Clock t2 = Clock.now();

                // Only searched turns are timed; each entry is the tick difference around
                // findBestLine.
                timings.add(new Duration(t2.ticks() - t1.ticks()));

                move = bestLine.moves.get(0);
                pendingLine = new Variation(bestLine);
                pendingLine.moves.remove(0);

                if (move == null)
                    throw new Exception("null");
            }
            throttle();
            context.game.makeMove(move.from, move.to);
        }
    }

    @Override
    public void run() {
        try {
            // Exceptions from think are printed, not propagated, so run returns normally.
            think();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
