/*
 * Adds nothing to PlayerInfo; the type marks the player as the remote one.
 */
package app.net.protocol;

import android.net.Uri;

/** The player on the other side of an online game. */
public class OpponentInfo extends PlayerInfo {
    public OpponentInfo(String userId, String name, Uri avatarUri) {
        super(userId, name, avatarUri);
    }
}
