/* Stand-in for the mobile ads core: initialising does nothing and reports nothing. */
package b.b.b.a.j.a;

import android.content.Context;

public class p22 {
    static final p22 instance = new p22();

    public static p22 a() {
        return instance;
    }

    /**
     * The listener is never called, where MobileAds.initialize reports the initialisation status
     * to it.
     */
    public void a(Context context, String appId, b.b.b.a.a.q.c_2 listener) {
    }
}
