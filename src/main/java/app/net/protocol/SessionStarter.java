/*
 * Shows the new game options and acts on the one picked. Online connects through the settings
 * object, which must then be an OnlineSession. Either colour leaves the current session, stores
 * the colour and starts a new game on the screen.
 */
package app.net.protocol;

import android.content.Context;

import app.game.options.OptionListener;
import app.game.options.OptionsDialog;
import app.game.ui.GameRepository;
import app.game.ui.OnlineActions;
import app.net.protocol.online.OnlineSession;
import elmelio.checkers.canadian.R;

/** The new game dialog: play White or play Black, or play online when the app offers it. */
public class SessionStarter {

    public static void show(Context context, final GameRepository repository, final Settings settings) {
        OptionsDialog dialog = new OptionsDialog(context);
        dialog.addOption(repository.firstLabelRes);
        dialog.addOption(repository.secondLabelRes);
        if (Settings.networkEnabled) {
            dialog.addOption(R.string.term_button_online);
        }
        dialog.show(new OptionListener() {
            @Override
            public void onOptionSelected(int position, int termId) {
                if (termId == R.string.term_button_online) {
                    ((OnlineSession) settings).connect();
                    return;
                }
                settings.leave();
                // Option 1 is the second label, so it makes the human Black; option 0 makes the
                // human White.
                repository.setHumanIsBlack(position == 1);
                try {
                    ((OnlineActions) settings.screen).startNewGame(true);
                } catch (Exception e) {
                    // A failure to start the game is printed and goes no further.
                    e.printStackTrace();
                }
            }
        });
    }
}
