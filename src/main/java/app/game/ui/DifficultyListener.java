/*
 * Updates a text label with the level number as the difficulty seek bar moves, using the
 * repository's localized word for level.
 */
package app.game.ui;

import android.widget.SeekBar;
import android.widget.TextView;

import elmelio.checkers.canadian.R;

/** Shows the level that the difficulty bar points at. */
public class DifficultyListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final GameRepository repository;

    public DifficultyListener(TextView label, GameRepository repository) {
        this.label = label;
        this.repository = repository;
    }

    /**
     * Runs for user drags and programmatic changes alike; progress 0 reads as level 1, progress 4
     * as level 5.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // the bar starts at minDifficulty, shown as level 1
        label.setText(repository.getText(R.string.term_stats_level).toLowerCase() + " " + (progress + 1));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
