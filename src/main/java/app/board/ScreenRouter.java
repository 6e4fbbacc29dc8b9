package app.board;

/** The activity that hosts a screen. */
public interface ScreenRouter {
}
