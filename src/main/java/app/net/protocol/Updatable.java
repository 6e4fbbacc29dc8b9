/*
 * Declares one no-argument update method with no result, for implementers to define.
 */
package app.net.protocol;

public interface Updatable {
    void update();
}
