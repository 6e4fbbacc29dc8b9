package app.engine.online;

import elmelio.checkers.canadian.R;

/**
 * String ids of the timer confirmation (values of R).
 */
public class Terms {
    public static final int term_menu_turn_off_timer = R.string.term_menu_turn_off_timer;
    public static final int term_message_approve_turn_off_timer = R.string.term_message_approve_turn_off_timer;
    public static final int term_button_yes = R.string.term_button_yes;
    public static final int term_button_cancel = R.string.term_button_cancel;
}
