/* Stand-in for the support-library helper the app calls: ApiException from a status, and checks. */
package a.b.k;

import com.google.android.gms.common.api.Status;

public class v {
    public static b.b.b.a.d.k.b_2 a(Status status) {
        return new b.b.b.a.d.k.b_2(status);
    }

    /** Not-null check. */
    public static <T> T b(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /** State check. */
    public static void b(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
