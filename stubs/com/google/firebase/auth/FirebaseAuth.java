/*
 * Stand-in for the sign-in service (FirebaseAuth): every sign-in succeeds at once with a new
 * local user, who has a new id and no display name.
 */
package com.google.firebase.auth;

import com.google.firebase.auth.internal.zzn;

public class FirebaseAuth {
    static final FirebaseAuth instance = new FirebaseAuth();

    FirebaseUser user;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The current user, or null. */
    public FirebaseUser a() {
        return user;
    }

    public b.b.b.a.m.i<AuthResult> signInAnonymously() {
        user = new zzn("local-" + java.util.UUID.randomUUID(), null);
        b.b.b.a.m.j<AuthResult> completion = new b.b.b.a.m.j<>();
        completion.setResult(new AuthResult() {
        });
        return completion.a;
    }

    /** Sign-in with a credential: the same as anonymous sign-in. */
    public b.b.b.a.m.i<AuthResult> a(AuthCredential credential) {
        // The credential is ignored here; the real service verifies it, and sign-in can fail.
        return signInAnonymously();
    }

    public void signOut() {
        user = null;
    }
}
