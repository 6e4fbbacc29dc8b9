package base.ui;

import elmelio.checkers.canadian.R;

/**
 * Styleable of CheckersGadgetView and the indexes of its attributes (values of R).
 */
public class AttrIds {
    public static final int[] elmelio_ui_checkers_CheckersGadgetView = R.styleable.CheckersGadgetView;
    public static final int elmelio_ui_checkers_CheckersGadgetView_showText = R.styleable.CheckersGadgetView_showText;
    public static final int elmelio_ui_checkers_CheckersGadgetView_maxHeight = R.styleable.CheckersGadgetView_maxHeight;
}
