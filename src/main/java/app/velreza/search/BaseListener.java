/*
 * An empty marker type that ClockListener extends.
 */
package app.velreza.search;

public interface BaseListener {
}
