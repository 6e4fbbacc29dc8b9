package app.game;

import elmelio.checkers.canadian.R;

/**
 * String resource ids (values of R).
 */
public class StringIds {
    public static final int term_button_puzzle_new = R.string.term_button_puzzle_new;
    public static final int term_button_stats_reset = R.string.term_button_stats_reset;
    public static final int term_composition_solved = R.string.term_composition_solved;
    public static final int term_debutes_moves = R.string.term_debutes_moves;
    public static final int term_settings_difficulty = R.string.term_settings_difficulty;
    public static final int term_stats_level = R.string.term_stats_level;
}
