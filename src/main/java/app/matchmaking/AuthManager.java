/*
 * Keeps shared sign-in state (auth object, activity, current PlayerInfo, account email, sign-in
 * method) and reports each outcome to an optional LoginListener. An activity result with the
 * Google sign-in code becomes a GoogleSignInAccount task; a usable account has its email kept and
 * goes to signInWithGoogle, which builds a credential and hands it to auth.a. That task's handler,
 * like AuthCompleteListener, builds userInfo on success or clears it and resets the method on
 * failure, then calls notifyLoginState. auth and activity must be set first, since they're used
 * without null checks.
 */
package app.matchmaking;

import a.b.k.v;

import android.app.Activity;
import android.content.Intent;

import b.b.b.a.j.a.hm1;

import app.net.protocol.PlayerInfo;
import elmelio.checkers.canadian.R;

import app.util.StringUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.PlayGamesAuthCredential;
import com.google.firebase.auth.internal.zzn;

public class AuthManager {
    public enum SignInMethod {
        None,
        GoogleGames,
        Google,
        Anonymous
    }
    public static interface LoginListener {
        void onLoginSucceeded();
        void onLoginFailed();
    }
    public FirebaseAuth auth;
    public Activity activity;
    public PlayerInfo userInfo;
    /**
     * Only a non-empty email from a Google result assigns this and nothing here clears it, so
     * buildUserInfo keeps copying the last one.
     */
    public String accountEmail = null;
    public b.b.b.a.b.a.d.b_2 signInClient;
    public b.b.b.a.b.a.d.b_2 signInOptions;
    public LoginListener listener;
    /**
     * Set to Google or GoogleGames before the credential task finishes, so it holds that value
     * while sign-in is pending; a failed sign-in puts it back to None.
     */
    public SignInMethod signInMethod = SignInMethod.None;

    /**
     * Needs a non-null current user; both callers check this first. email carries
     * accountEmail, which stays null unless a Google result supplied an email.
     */
    public PlayerInfo buildUserInfo() {
        FirebaseUser user = getCurrentUser();
        this.userInfo = new PlayerInfo(user.i0(), ((zzn) user).d.getDisplayName(),null);
        PlayerInfo playerInfo = this.userInfo;
        playerInfo.email = accountEmail;
        return playerInfo;
    }

    /**
     * A non-null acc.e goes into a GoogleAuthCredential with method Google; otherwise acc.i goes
     * into a PlayGamesAuthCredential and the method becomes GoogleGames.
     */
    public final void signInWithGoogle(GoogleSignInAccount acc) {
        String token = acc.e;
        signInMethod = SignInMethod.Google;
        AuthCredential credential;
        if (token != null) {
            credential = new GoogleAuthCredential(token, null);
        } else {
            token = acc.i;
            credential = new PlayGamesAuthCredential(token);
            signInMethod = SignInMethod.GoogleGames;
        }
        auth.a(credential).a(new b.b.b.a.m.e<AuthResult>() {
            @Override
            public void a(b.b.b.a.m.i<AuthResult> task) {
                // Success keeps the signInMethod chosen above.
                if (task.e() && getCurrentUser() != null) {
                    buildUserInfo();
                    notifyLoginState(true);
                }
                else {
                    userInfo = null;
                    signInMethod = SignInMethod.None;
                    notifyLoginState(false);
                    CharSequence m = activity.getText(R.string.term_message_login_failed);
                    hm1.a(activity, m.toString());
                }
            }
        });
    }

    public void handleActivityResult(int requestCode, Intent data) {
        // Any other request code is ignored.
        switch (requestCode) {
            case 12123: { // Google sign in
                b.b.b.a.b.a.d.d result = b.b.b.a.b.a.d.e.g.a(data);
                b.b.b.a.m.i<GoogleSignInAccount> task;
                // Three cases build the task: no result uses Status.j, a result whose c.i0() holds
                // with a non-null d wraps d, and any other result uses its own c.
                if (result==null) {
                    task = hm1.a(v.a(Status.j));
                }
                else if (result.c.i0() && result.d !=null) {
                    task = hm1.b(result.d);
                }
                else {
                    task = hm1.a(v.a(result.c));
                }
                try {
                    // If task.a throws b_2, no credential is built and the failure text gets e.c.d
                    // appended in parentheses.
                    GoogleSignInAccount account = task
                            .a(b.b.b.a.d.k.b_2.class);
                    if (!StringUtils.isEmpty(account.f))
                        accountEmail = account.f;
                    signInWithGoogle(account);
                } catch (b.b.b.a.d.k.b_2 e) {
                    // Sign in failed, update UI appropriately
                    e.printStackTrace();
                    CharSequence m = activity.getText(R.string.term_message_login_failed) + "(" + e.c.d + ")";
                    hm1.a(activity, m.toString());
                }
                break;
            }
        }
    }

    /**
     * With no listener the outcome is dropped; true calls onLoginSucceeded and false
     * onLoginFailed.
     */
    public void notifyLoginState(boolean afterLogin) {
        if (listener == null)
            return;
        if (afterLogin)
            listener.onLoginSucceeded();
        else
            listener.onLoginFailed();
    }

    public FirebaseUser getCurrentUser() {
        return auth.a();
    }
}
