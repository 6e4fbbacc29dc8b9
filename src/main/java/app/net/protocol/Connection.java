/*
 * Holds only the move handler; null means no handler is waiting.
 */
package app.net.protocol;

/** A channel to the other player; moveHandler waits for the next move that arrives. */
public abstract class Connection {
    public MoveMessageHandler moveHandler = null;
}
