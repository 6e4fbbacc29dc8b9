package base.ui;

import elmelio.checkers.canadian.R;

/**
 * String resource ids of the puzzle screen (values of R).
 */
public class StringIds {
    public static final int term_button_play = R.string.term_button_play;
    public static final int term_button_report_bug = R.string.term_button_report_bug;
    public static final int term_text_try_app = R.string.term_text_try_app;
}
