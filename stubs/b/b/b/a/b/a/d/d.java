/* Stand-in for the Google sign-in result: status c, account d. */
package b.b.b.a.b.a.d;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class d {
    public Status c;
    public GoogleSignInAccount d;
}
