/* Stand-in for the Google sign-in helper that reads a result from an Intent: there is never one. */
package b.b.b.a.b.a.d.e;

import android.content.Intent;

public class g {
    public static b.b.b.a.b.a.d.d a(Intent data) {
        // Always null, where GoogleSignInApi.getSignInResultFromIntent returns a result for an
        // Intent from the sign-in activity.
        return null;
    }
}
