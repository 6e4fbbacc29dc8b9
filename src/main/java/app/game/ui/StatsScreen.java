package app.game.ui;

import android.app.Activity;

import app.util.Callback;

/** The player's statistics. */
public class StatsScreen {

    public static void showStats(Activity activity, GameRepository repository, Callback onClose) {
    }
}
