/*
 * A marker interface with no methods to implement.
 */
package app.velreza.search;

public interface StartCallback {
}
