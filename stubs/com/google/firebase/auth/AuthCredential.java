/* Stand-in for the sign-in service's AuthCredential. */
package com.google.firebase.auth;

public abstract class AuthCredential {
}
