package app.net.protocol;

import elmelio.checkers.canadian.R;

/**
 * Layout ids of the online dialogs (values of R).
 */
public class Layouts {
    public static final int personal_info_dialog = R.layout.personal_info_dialog;
}
