package app.net.protocol;

import elmelio.checkers.canadian.R;

/**
 * String ids of the spoken move description (values of R).
 */
public class TermKeys {
    public static final int term_piece_white = R.string.term_piece_white;
    public static final int term_piece_black = R.string.term_piece_black;
    public static final int term_last_move = R.string.term_last_move;
}
