package app.game;

import elmelio.checkers.canadian.R;

/**
 * Drawable resource ids (values of R).
 */
public class DrawableIds {
    public static final int btn_cancel = R.drawable.btn_cancel;
    public static final int back_toolbar_transparent = R.drawable.back_toolbar_transparent;
    public static final int menu_dialog_button = R.drawable.menu_dialog_button;
}
