package base.ui;

import elmelio.checkers.canadian.R;

/**
 * Layout ids of the puzzle, review and debut screens (values of R).
 */
public class LayoutIds {
    public static final int board_game_puzzle = R.layout.board_game_puzzle;
    public static final int board_game_review = R.layout.board_game_review;
    public static final int board_game_debut = R.layout.board_game_debut;
}
