/*
 * Two dialog flows over the repository's saved-games list. save offers a title built from the
 * opponent's name and the current date and time; on OK it stamps the game, adds it and writes the
 * list out. load lists the saved games as buttons. A tap sets the human's colour from the game and
 * hands it to the callback. A long press offers review, which passes the game through
 * repository.lastGame to the review activity, or deletion after a confirmation.
 */
package app.game.ui.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import app.game.BaseDialog;
import app.game.options.OptionListener;
import app.game.options.OptionsDialog;
import app.game.ui.GameDialogs;
import app.game.ui.GameRepository;
import app.game.ui.LoadCallback;
import elmelio.checkers.canadian.R;
import elmelio.ui.games.BoardGameReviewActivity;
import elmelio.ui.games.SavedBoardGame;

/** Saving the game in progress under a title, and the list of saved games: tap to load, long-press to review or delete. */
public class GameFiles {

    public static void save(final Context context, final GameRepository repository, final SavedBoardGame game) {
        final EditText title = new EditText(context);
        // With no opponent name, the title is only the date and time in the default locale format.
        title.setText((game.OpponentName == null ? "" : game.OpponentName + " ") + DateFormat.getDateTimeInstance().format(new Date()));
        final BaseDialog dialog = BaseDialog.messageBox(context, context.getString(R.string.term_menu_save_game), "");
        ((LinearLayout) dialog.findViewById(R.id.dialogPanel)).addView(title);
        dialog.findViewById(R.id.dialogButtonOK).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Title and creation time are set before the game enters the list, so the saved
                // copy carries them.
                game.Title = title.getText().toString();
                game.Created = System.currentTimeMillis();
                repository.getSavedGames().add(game);
                repository.addGame(game);
                repository.saveSavedGames();
                Toast.makeText(context, R.string.term_toast_game_saved, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    public static void load(final Context context, final Activity activity, final GameRepository repository, final LoadCallback callback) {
        // games is the list getSavedGames returned; deleting below removes the game from this same
        // object and then saves it.
        final List<SavedBoardGame> games = repository.getSavedGames();
        final BaseDialog dialog = BaseDialog.messageBox(context, context.getString(R.string.term_menu_load_game),
                games.isEmpty() ? context.getString(R.string.term_message_no_saved_games) : "");
        // newest first
        for (int i = games.size() - 1; i >= 0; i--) {
            final SavedBoardGame game = games.get(i);
            final Button entry = dialog.addButton(game.Title, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The colour goes to the repository before onLoad, so the game is loaded with
                    // the human on the side recorded in it.
                    repository.setHumanIsBlack(!game.MyColorIsWhite);
                    callback.onLoad(game);
                }
            });
            entry.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    OptionsDialog options = new OptionsDialog(context);
                    options.addOption(R.string.term_button_review);
                    options.addOption(R.string.term_button_delete);
                    options.show(new OptionListener() {
                        @Override
                        public void onOptionSelected(int position, int termId) {
                            // Any option other than review leads to the delete confirmation.
                            if (termId == R.string.term_button_review) {
                                dialog.dismiss();
                                // the review browses and removes entries of this very list
                                repository.lastGame = game;
                                activity.startActivity(new Intent(activity, BoardGameReviewActivity.class));
                                return;
                            }
                            GameDialogs.Confirm.show(context, R.string.term_message_delete_game, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    games.remove(game);
                                    repository.saveSavedGames();
                                    ((ViewGroup) entry.getParent()).removeView(entry);
                                }
                            });
                        }
                    });
                    // Returning true consumes the long press, so the entry's tap listener does not
                    // load the game as well.
                    return true;
                }
            });
        }
        dialog.show();
    }
}
