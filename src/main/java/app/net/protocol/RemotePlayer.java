/*
 * A MoveMessageHandler over Settings that schedules Settings.deliverPendingMove each time its turn
 * is marked finished, so moves that arrived early get played.
 */
package app.net.protocol;

import app.util.Callback;
import app.util.Threads;

/** The other player's side of an online game: its moves arrive as messages. */
public class RemotePlayer extends MoveMessageHandler {
    public final Settings settings;

    public RemotePlayer(Settings settings) {
        super(settings);
        this.settings = settings;
    }

    // a move that came before this turn is played once the engine has handed the turn over
    @Override
    public void markFinished() {
        super.markFinished();
        // Scheduled through Threads.runDelayed with no delay, instead of called directly, after
        // super.markFinished has run.
        Threads.runDelayed(settings.activity, 0, new Callback() {
            @Override
            public void call(Object none) {
                settings.deliverPendingMove();
            }
        });
    }
}
