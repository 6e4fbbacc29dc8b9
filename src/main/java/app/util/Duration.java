/*
 * A mutable length of time in ms; Stopwatch.read returns one.
 */
package app.util;

public class Duration {

    public long value;

    public Duration(long value) {
        this.value = value;
    }
}
