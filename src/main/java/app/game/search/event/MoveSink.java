/*
 * Empty interface with no methods; implementing it adds no behaviour.
 */
package app.game.search.event;

public interface MoveSink {
}
