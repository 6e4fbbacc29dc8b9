/*
 * Lets callers ask for the sign-in method without checking authManager: with none set, the answer
 * is SignInMethod.None.
 */
package app.net.protocol;

import android.app.Activity;

import app.matchmaking.AuthManager;

/** The activity that hosts a game and its sign-in. */
public abstract class GameActivity extends Activity {
    public AuthManager authManager = null;

    public AuthManager.SignInMethod getSignInMethod() {
        return authManager == null ? AuthManager.SignInMethod.None : authManager.signInMethod;
    }
}
