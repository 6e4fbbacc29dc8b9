/*
 * A marker with no methods; Game keeps one as turnListener.
 */
package app.velreza.search;

public interface ClockListener extends BaseListener {
}
