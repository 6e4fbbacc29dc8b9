/* Stand-in for the mobile ads AdRequest and its builder a_2; test devices are ignored. */
package b.b.b.a.a;

import android.content.Context;

public class d {
    public final Info a = new Info();

    public static class Info {
        /** Whether the device is a test device: never. */
        public boolean a(Context context) {
            return false;
        }
    }

    public static class a_2 {
        public final Devices a = new Devices();

        /**
         * Builds a request that keeps none of the test device ids, unlike AdRequest.Builder, whose
         * build carries them into isTestDevice.
         */
        public d a() {
            return new d();
        }
    }

    public static class Devices {
        /** Adds a test device id. */
        public void a(String deviceId) {
        }
    }
}
