/* Stand-in for the play services Status: status code d. */
package com.google.android.gms.common.api;

public class Status {
    /** The internal-error status (code 8). */
    public static final Status j = new Status(8);

    public final int d;

    public Status(int d) {
        this.d = d;
    }

    /** isSuccess */
    public boolean i0() {
        return d <= 0;
    }
}
