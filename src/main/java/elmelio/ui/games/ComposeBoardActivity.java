/*
 * Shows the repository's current board item in the compose layout; the item gets onCreate before
 * its view is built and added.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.game.ui.GameRepository;
import app.game.ui.SavedGameItem;
import app.util.AppHolder;
import elmelio.checkers.canadian.R;

/** Lets the user set up a position to play; Done hands it to the main screen through the repository. */
public class ComposeBoardActivity extends Activity {
    public SavedGameItem item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // restored by the system without the main activity: there is no repository
        if (AppHolder.instance == null) {
            // Returns before setContentView, so no view or item is made.
            finish();
            return;
        }
        setContentView(R.layout.compose_board);
        item = ((GameRepository) AppHolder.instance).getCurrentBoard();
        item.onCreate(this);
        ((ViewGroup) findViewById(R.id.boardContainer)).addView(item.createView(this));
    }

    /**
     * Public with one View parameter, the shape a layout's onClick attribute needs.
     */
    public void onClickDone(View button) {
        ((GameRepository) AppHolder.instance).setComposedGame(item.getGame());
        // The game is handed to the repository before finish, so it is stored by the time this
        // screen closes.
        finish();
    }

    public void onClickCancel(View button) {
        // Cancel hands nothing to the repository.
        finish();
    }
}
