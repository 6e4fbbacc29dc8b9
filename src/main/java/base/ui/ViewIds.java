package base.ui;

import elmelio.checkers.canadian.R;

/**
 * View ids of the puzzle and review screens (values of R).
 */
public class ViewIds {
    public static final int boardContainer = R.id.boardContainer;
    public static final int puzzleDescription = R.id.puzzleDescription;
    public static final int puzzlesParent = R.id.puzzlesParent;
    public static final int reviewGameParent = R.id.reviewGameParent;
    public static final int txtHistory = R.id.txtHistory;
}
