/*
 * Builds the delayed ad Runnable through AdTaskHelper.create, choosing which two callbacks to pass
 * from the showOnce flag, whether an adTask was given and the repository's online state.
 */
package app.net.protocol;

import android.content.Context;

import app.game.ui.AdTaskHelper;
import app.game.ui.BaseRepository;
import app.util.Callback;

public class AdTaskFactory extends AdTaskHelper {
  public static Runnable buildAdTask(
    Context context,
    Updatable adTask,
    BaseRepository state,
    int totalDelay,
    boolean showOnce
  ) {
    // A static adCallback, when set, replaces the default InterstitialAdChecker as the after-ad
    // callback.
    Callback afterAd = adCallback != null ? adCallback : new InterstitialAdChecker();
    if (showOnce && adTask != null) {
      if (state.isOnline()) {
        return AdTaskHelper.create(
          context,
          state,
          totalDelay,
          new ConditionalAdCallback(state, adTask),
          afterAd
        );
      } else {
        // Offline, the adTask is left out and only the after-ad callback is kept.
        return AdTaskHelper.create(context, state, totalDelay, null, afterAd);
      }
    } else {
      // Without showOnce or an adTask, both callbacks are null.
      return AdTaskHelper.create(context, state, totalDelay, null, null);
    }
  }

  protected AdTaskFactory() {
    super(null);
  }

  public static Callback adCallback;
}
