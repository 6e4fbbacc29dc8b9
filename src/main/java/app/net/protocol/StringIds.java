package app.net.protocol;

import elmelio.checkers.canadian.R;

/**
 * String resource ids of sign-in (values of R).
 */
public class StringIds {
    public static final int term_message_login_failed = R.string.term_message_login_failed;
}
