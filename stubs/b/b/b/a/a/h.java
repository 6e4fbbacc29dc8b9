/* Stand-in for the mobile ads InterstitialAd: never loads, so it is never shown. */
package b.b.b.a.a;

import android.content.Context;

public class h {
    public final Ad a_5 = new Ad();

    public h(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
    }

    /** Loads: nothing arrives. */
    public void a(d request) {
    }

    public static class Ad {
        /** isLoaded */
        public boolean b() {
            // Always false, where InterstitialAd.isLoaded turns true once a requested ad has
            // loaded.
            return false;
        }

        /** show */
        public void c() {
        }
    }
}
