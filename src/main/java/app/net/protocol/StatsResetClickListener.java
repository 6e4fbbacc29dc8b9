/*
 * On click, asks for confirmation and passes itself to StatsResetConfirmListener. That listener
 * reads the dialog, repository and settings held here to perform the reset.
 */
package app.net.protocol;

import android.view.View;

import app.game.ui.GameDialogs;
import app.game.ui.GameRepository;
import elmelio.checkers.canadian.R;

/** Action for the online stats reset button. */
public final class StatsResetClickListener implements View.OnClickListener {
  public StatsResetClickListener(
    PersonalInfoDialog dialog,
    GameRepository repository,
    Settings settings
  ) {
    this.dialog = dialog;
    this.repository = repository;
    this.settings = settings;
  }

  @Override
  public void onClick(View v) {
    // Nothing is reset here; the reset runs only from the confirmation listener.
    GameDialogs.Confirm.show(dialog.getContext(), R.string.term_button_stats_reset,
      new StatsResetConfirmListener(this));
  }

  public final PersonalInfoDialog dialog;
  public final GameRepository repository;
  public final Settings settings;
}
