/* Stand-in for the Google sign-in account: id token e, server auth code i, email f. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    public String e;
    public String i;
    public String f;
}
