/*
 * Identifies a player by userId, with a display name, email and avatar URI. A missing name becomes
 * a generated guest name.
 */
package app.net.protocol;

import android.net.Uri;

import app.util.Clock;

import java.util.Date;

public class PlayerInfo {
  public PlayerInfo(String userId, String name, Uri avatarUri) {
    this.name = name;
    this.userId = userId;
    this.avatarUri = avatarUri;

    if (name == null) {
      // The elapsed milliseconds since a fixed reference date are divided by 10, so 123456789 ms
      // gives "Guest12345678".
      long elapsed = Clock.utcClock().millis() - new Date(2020 - 1900, 2 - 1, 1).getTime();
      this.name = "Guest" + elapsed / 10L;
    }
  }

  @Override
  public boolean equals(Object obj) {
    // Equality compares userId only; name, email and avatar are ignored.
    return (obj instanceof PlayerInfo) && ((PlayerInfo) obj).userId.equals(userId);
  }

  public String userId;
  public String name;
  public String email;
  public Uri avatarUri;
}
