/*
 * Implementations may throw any exception, which callers of startNewGame must handle.
 */
package app.game.ui;

/** Starts a game, new or resumed; the session dialog and the online session call it. */
public interface OnlineActions {
    void startNewGame(boolean isNew) throws Exception;
}
