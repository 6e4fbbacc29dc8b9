/* Stand-in for the sign-in service's user implementation: an id and a profile. */
package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

public class zzn extends FirebaseUser {
    public final Profile d;
    final String uid;

    public zzn(String uid, String displayName) {
        this.uid = uid;
        this.d = new Profile(displayName);
    }

    @Override
    public String i0() {
        return uid;
    }

    public static class Profile {
        final String displayName;

        Profile(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return displayName;
        }
    }
}
