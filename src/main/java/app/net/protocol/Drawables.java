package app.net.protocol;

import elmelio.checkers.canadian.R;

/**
 * Drawable ids of the online dialogs (values of R).
 */
public class Drawables {
    public static final int message_box = R.drawable.message_box;
    public static final int finger_tap = R.drawable.finger_tap;
}
