/*
 * Callback that ends an online match when the rating clock has expired or the K-factor is at most
 * 10. The screen must also grant permission 5, and the repository must be online but not in a
 * game. It then plays a sound, clears the match state, disconnects, finishes the game and shows a
 * connection-failed message.
 */
package app.net.protocol;

import app.game.AudioPlayer;
import app.game.BaseDialog;
import app.game.screen.BaseScreen;
import app.util.Callback;
import app.util.Clock;
import elmelio.checkers.canadian.R;

public class GameOverChecker implements Callback {
  @Override
  public void call(Object param) {
    if (settings.rating != null) {
      // A fresh local clock replaces settings.clock on every call before its expiry is checked.
      settings.clock = Clock.localClock();
      Clock clock = settings.clock;

      // For example, a K-factor of 10 ends the match even when the clock has not expired.
      if (((clock != null && clock.isExpired()) || settings.rating.getKFactor() <= 10)
          && ((GameScreen) settings.screen).hasPermission(5)
          && settings.repository.isOnline()
          && !settings.repository.isInGame()) {
        AudioPlayer audio = ((BaseScreen) settings.screen).sounds;
        audio.play(audio.defaultSound(), 1.0F);
        // The current match and the buffered opponent avatar are cleared before disconnecting, so
        // no stale avatar carries into the next game.
        settings.currentMatch = null;
        settings.avatarBuffer.reset();

        settings.disconnect();
        settings.finishGame();
        BaseDialog.showMessage(
          settings.activity,
          R.string.term_message_header_game_over,
          R.string.term_message_connection_failed,
          R.string.term_button_ok
        );
      }
    }
  }

  public GameOverChecker(Settings settings) {
    this.settings = settings;
  }

  public final Settings settings;
}
