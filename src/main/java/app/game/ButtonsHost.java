/*
 * Contract for an activity with the game buttons, a menu, and menu and stats click handlers.
 */
package app.game;

import android.view.View;

import app.board.ScreenRouter;

/** An activity with the game's buttons and menu. */
public interface ButtonsHost extends ScreenRouter {
    void setupButtons();

    void showMenu();

    void btnMenu_Click(View view);

    void btnStats_Click(View view);
}
