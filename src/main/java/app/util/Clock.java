package app.util;

import java.util.TimeZone;

/**
 * A moment in time, taken once: millis() is wall-clock time, ticks() a monotonic count of ms.
 */
public class Clock {

    private final long millis;
    private final long ticks;

    private Clock(long millis) {
        this.millis = millis;
        this.ticks = System.nanoTime() / 1000000L;
    }

    public static Clock now() {
        return new Clock(System.currentTimeMillis());
    }

    public static Clock utcClock() {
        return now();
    }

    // wall-clock time shifted by the local zone's offset
    public static Clock localClock() {
        long utc = System.currentTimeMillis();
        return new Clock(utc + TimeZone.getDefault().getOffset(utc));
    }

    public long millis() {
        return this.millis;
    }

    public long ticks() {
        return this.ticks;
    }

    // true once the moment lies in the past
    public boolean isExpired() {
        return System.nanoTime() / 1000000L > this.ticks;
    }
}
