/* Stand-in for the sign-in service's FirebaseUser. */
package com.google.firebase.auth;

public abstract class FirebaseUser {
    /** The user id. */
    public abstract String i0();
}
