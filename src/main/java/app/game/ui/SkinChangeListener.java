/*
 * Cycles the selected board skin forward by storing a new index under SelectedSkinIndex and
 * showing the new skin's image on the button; step is shared with the backward subclass.
 */
package app.game.ui;

import android.view.View;
import android.widget.ImageButton;

/** Steps the board style to the next one, after the last back to the first. */
public class SkinChangeListener implements View.OnClickListener {
    public final GameRepository repository;
    public final ImageButton button;

    public SkinChangeListener(GameRepository repository, ImageButton button) {
        this.repository = repository;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        step(1);
    }

    // moves the stored skin index by delta with wrap-around and shows the new skin on the button
    void step(int delta) {
        int size = repository.gameItems.size();
        // Adding size keeps the sum non-negative before %, e.g. index 0, delta -1, size 5 gives 4;
        // gameItems must not be empty or % throws.
        int index = (repository.gameItems.indexOf(repository.getCurrentSkin()) + delta + size) % size;
        repository.prefs.edit().putInt("SelectedSkinIndex", index).commit();
        button.setImageResource(repository.getCurrentSkin().skin);
    }
}
