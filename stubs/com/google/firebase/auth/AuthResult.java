/* Stand-in for the sign-in service's AuthResult. */
package com.google.firebase.auth;

public interface AuthResult {
}
