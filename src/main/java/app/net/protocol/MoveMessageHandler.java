/*
 * Applies move messages from the connection to the game. handleMessage clears
 * connection.moveHandler while it works, and markFinished sets finished and puts this handler back
 * there. Illegal moves are ignored, and parse or game errors are printed rather than thrown.
 */
package app.net.protocol;

import app.checkers.game2.Square;
import app.velreza.search.SearchContext;

public class MoveMessageHandler extends SearchContext {
    public Connection connection = null;

    @Override
    public void markFinished() {
        finished = true;
        connection.moveHandler = this;
    }

    public MoveMessageHandler(Connection connection) {
        this.connection = connection;
    }

    public void handleMessage(Message msg) {
        try {
            connection.moveHandler = null;

            // "-" carries no move; otherwise the payload is "from-to"
            if (msg.payload.equals("-")) {
                game.stop();
            } else {
                // A payload without "-" makes parts[1] throw, and the catch below prints it.
                String[] parts = msg.payload.split("-");
                Square from = Square.parse(parts[0]);
                Square to = Square.parse(parts[1]);
                if (game.isLegal(from, to)) {
                    game.makeMove(from, to);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
