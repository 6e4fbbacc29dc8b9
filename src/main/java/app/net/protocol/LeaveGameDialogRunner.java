/*
 * Runnable that asks in a yes/cancel dialog whether to leave the game; Yes finishes the
 * GameActivity.
 */
package app.net.protocol;

import android.view.View;

import app.game.ui.GameDialogs;
import elmelio.checkers.canadian.R;

/**
 * Displays leave game dialog.
 */
public class LeaveGameDialogRunner implements Runnable {
  @Override
  public void run() {
    GameDialogs.YesNo.show(
      activity,
      R.string.term_notification_header,
      R.string.term_message_want_leave_game,
      R.string.term_button_yes,
      R.string.term_button_cancel,
      new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Finishing the activity is the whole leave action; Cancel passes a null listener and
          // just closes the dialog.
          activity.finish();
        }
      },
      null
    );
  }

  public LeaveGameDialogRunner(final GameActivity activity) {
    this.activity = activity;
  }

  public final GameActivity activity;
}
