package app.game.ui.files;

import android.app.Activity;
import android.content.Context;

import app.game.ui.GameRepository;
import app.game.ui.LoadCallback;
import elmelio.ui.games.SavedBoardGame;

/** Saving games and loading saved ones. */
public class GameFiles {

    public static void save(Context context, GameRepository repository, SavedBoardGame game) {
    }

    public static void load(Context context, Activity activity, GameRepository repository, LoadCallback callback) {
    }
}
