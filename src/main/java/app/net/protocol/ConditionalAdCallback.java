/*
 * Callback that runs adTask.update() only if the repository reports online at the moment the call
 * happens.
 */
package app.net.protocol;

import app.game.ui.BaseRepository;
import app.util.Callback;

public final class ConditionalAdCallback implements Callback {
  public ConditionalAdCallback(BaseRepository state, Updatable adTask) {
    this.state = state;
    this.adTask = adTask;
  }

  @Override
  public void call(Object none) {
    // Online state is read again at call time rather than at construction.
    if (state.isOnline()) {
      adTask.update();
    }
  }

  public final BaseRepository state;
  public final Updatable adTask;
}
