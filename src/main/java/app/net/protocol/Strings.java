package app.net.protocol;

import elmelio.checkers.canadian.R;

/**
 * String resource ids of the online dialogs (values of R).
 */
public class Strings {
    public static final int term_button_cancel = R.string.term_button_cancel;
    public static final int term_button_ok = R.string.term_button_ok;
    public static final int term_button_stats_reset = R.string.term_button_stats_reset;
    public static final int term_button_yes = R.string.term_button_yes;
    public static final int term_message_connection_failed = R.string.term_message_connection_failed;
    public static final int term_message_header_game_over = R.string.term_message_header_game_over;
    public static final int term_message_want_leave_game = R.string.term_message_want_leave_game;
    public static final int term_notification_header = R.string.term_notification_header;
    public static final int term_online_about_opponent = R.string.term_online_about_opponent;
    public static final int term_stat_elo = R.string.term_stat_elo;
    public static final int term_stat_sponsor = R.string.term_stat_sponsor;
    public static final int term_stats_coins = R.string.term_stats_coins;
    public static final int term_stats_draw = R.string.term_stats_draw;
    public static final int term_stats_lost = R.string.term_stats_lost;
    public static final int term_stats_scores = R.string.term_stats_scores;
    public static final int term_stats_success = R.string.term_stats_success;
    public static final int term_stats_won = R.string.term_stats_won;
}
