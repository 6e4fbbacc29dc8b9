package app.game;

import elmelio.checkers.canadian.R;

/**
 * Layout resource ids (values of R).
 */
public class LayoutIds {
    public static final int game_puzzles_dialog = R.layout.game_puzzles_dialog;
}
