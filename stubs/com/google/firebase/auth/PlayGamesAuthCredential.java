/* Stand-in for the sign-in service's games credential: holds the server auth code. */
package com.google.firebase.auth;

public class PlayGamesAuthCredential extends AuthCredential {
    public final String serverAuthCode;

    public PlayGamesAuthCredential(String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }
}
