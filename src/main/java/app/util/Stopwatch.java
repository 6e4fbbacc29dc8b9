/*
 * Keeps only a start instant in ms from nanoTime; set and read both work by offsetting against it.
 */
package app.util;

/**
 * Measures elapsed ms. set(ms) makes read() give ms now and go on running from there; saved and
 * hasSaved let a caller park a reading and set it back later.
 */
public class Stopwatch {

    public Duration saved;
    public boolean hasSaved = false;

    private long start = System.nanoTime() / 1000000L;

    public void set(long ms) {
        // Moving start back by ms makes reads include it: set(5000), then 200 ms later, read gives
        // about 5200.
        this.start = System.nanoTime() / 1000000L - ms;
    }

    public Duration read() {
        return new Duration(System.nanoTime() / 1000000L - this.start);
    }
}
