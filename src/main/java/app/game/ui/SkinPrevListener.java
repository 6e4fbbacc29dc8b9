/*
 * Reuses step with delta -1, so index 0 wraps to the last item.
 */
package app.game.ui;

import android.view.View;
import android.widget.ImageButton;

/** Steps the board style to the previous one, before the first to the last. */
public class SkinPrevListener extends SkinChangeListener {

    public SkinPrevListener(GameRepository repository, ImageButton button) {
        super(repository, button);
    }

    @Override
    public void onClick(View view) {
        step(-1);
    }
}
