package app.game.ui;

import android.widget.SeekBar;
import android.widget.TextView;

/** Shows the level that the difficulty bar points at. */
public class DifficultyListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final GameRepository repository;

    public DifficultyListener(TextView label, GameRepository repository) {
        this.label = label;
        this.repository = repository;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
