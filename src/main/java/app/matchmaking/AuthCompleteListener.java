/*
 * Completes a sign-in task for an AuthManager: on success it builds the user's PlayerInfo, records
 * the method as Anonymous and reports success; otherwise it clears userInfo, resets the method to
 * None, reports failure and passes the login-failed text to hm1.a.
 */
package app.matchmaking;

import b.b.b.a.j.a.hm1;

import elmelio.checkers.canadian.R;

import com.google.firebase.auth.AuthResult;

public class AuthCompleteListener implements b.b.b.a.m.e<AuthResult> {
    public final AuthManager authManager;
    public AuthCompleteListener(AuthManager authManager) {
        this.authManager = authManager;
    }
    @Override
    public void a(b.b.b.a.m.i<AuthResult> task) {
        // A current user is also required because buildUserInfo reads it without a null check.
        if (task.e() && authManager.getCurrentUser() != null) {
            authManager.buildUserInfo();
            authManager.signInMethod = AuthManager.SignInMethod.Anonymous;
            authManager.notifyLoginState(true);
        } else {
            authManager.userInfo = null;
            authManager.signInMethod = AuthManager.SignInMethod.None;
            authManager.notifyLoginState(false);
            CharSequence m = authManager.activity.getText(R.string.term_message_login_failed);
            hm1.a(authManager.activity, m.toString());
        }
    }

}
