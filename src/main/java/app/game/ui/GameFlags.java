/*
 * Static display switches shared by every screen; all start off.
 */
package app.game.ui;

/** What a game shows; its repository sets these at start. */
public class GameFlags {
    public static boolean showBoardNumbers = false;
    public static boolean showMoveHints = false;
    public static boolean showPieceCounts = false;
}
