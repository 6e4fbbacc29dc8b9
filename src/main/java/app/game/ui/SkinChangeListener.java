package app.game.ui;

import android.view.View;
import android.widget.ImageButton;

/** Steps the board style. */
public class SkinChangeListener implements View.OnClickListener {
    public final GameRepository repository;
    public final ImageButton button;

    public SkinChangeListener(GameRepository repository, ImageButton button) {
        this.repository = repository;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
    }
}
