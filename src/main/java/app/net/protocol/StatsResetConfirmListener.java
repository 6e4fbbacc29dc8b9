/*
 * Confirmed reset of online stats: closes the info dialog, copies the current rating as JSON into
 * the static online-rating cache and the myOnlineInfoBackup preference, then refreshes settings
 * with true.
 */
package app.net.protocol;

import android.view.View;

import app.game.ui.BaseRepository;
import app.game.ui.GameRepository;
import app.checkers.game2.Rating;

public class StatsResetConfirmListener implements View.OnClickListener {
  @Override
  public void onClick(View view) {
    owner.dialog.dismiss();
    GameRepository repo = owner.repository;
    // One JSON string feeds both the cache and the backup, so the two start from the same rating.
    String json = repo.getRating().toString();
    BaseRepository.onlineRatingCache = Rating.parse(json);
    repo.preferences.edit().putString("myOnlineInfoBackup", json).commit();
    owner.settings.refresh(owner.repository, true);
  }

  public StatsResetConfirmListener(StatsResetClickListener owner) {
    this.owner = owner;
  }

  public final StatsResetClickListener owner;
}
