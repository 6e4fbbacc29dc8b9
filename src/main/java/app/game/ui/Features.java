/*
 * Static switches: horizontal flipping off, maximum capturing and undo on, shared process-wide.
 */
package app.game.ui;

/** Settings that this build lets the user change. */
public class Features {
    public static boolean flipHorizontalSupported = false;
    public static boolean maxCapturingSupported = true;
    public static boolean undoSupported = true;
}
