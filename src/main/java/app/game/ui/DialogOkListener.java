/*
 * Writes the settings dialog's choices to the repository's SharedPreferences when OK is pressed.
 * BOXES and KEYS are paired by index, so each check box is stored under the key at the same place;
 * the other controls are handled one by one in onClick. After a synchronous commit the dialog is
 * dismissed and onChanged runs, so the callback already reads the new values.
 */
package app.game.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import elmelio.checkers.canadian.R;
import app.util.Callback;

/** OK in the settings: stores every box under the key the activity read it from, closes, reports the change. */
public class DialogOkListener implements View.OnClickListener {
    /**
     * Must stay the same length and order as KEYS, since onClick indexes both with one counter;
     * each id has to be a CheckBox in the dialog's layout.
     */
    static final int[] BOXES = {R.id.numbersBox, R.id.boxShowBiggerFigures, R.id.boxFlipHorizontally,
            R.id.boxFlipVertically, R.id.autoDiceBox, R.id.longMovesBox, R.id.quickMovesBox, R.id.boxTalkBack,
            R.id.maxCapturingBox, R.id.doublingCubeBox, R.id.playSoundsBox, R.id.highlightCellsBox,
            R.id.highlightHome, R.id.isSinglePlayerBox, R.id.showBoardFrameBox, R.id.markLastMoveBox,
            R.id.showAttackedPiecesBox, R.id.enableHintBox};
    static final String[] KEYS = {"ShowNumbersKey", "ShowBiggerFigures", "FlipBoardHorizontallyKey",
            "FlipBoardVerticallyKey", "AutoDiceKey", "LongMovesKey", "QuickMovesKey", "TalkBackKey",
            "MaxCapturingKey", "DoublingCubeKey", "PlaySoundsKey", "HighlightCells",
            "HighlightHome", "SinglePlayerKey", "ShowBoardFrame", "UseMarkLastMove",
            "UseShowAttackedPiecesKey", "EnableHintKey"};

    public final GameRepository repository;
    public final SettingsDialog dialog;
    public final Activity activity;
    public final Callback onChanged;

    public DialogOkListener(GameRepository repository, SettingsDialog dialog, Activity activity, Callback onChanged) {
        this.repository = repository;
        this.dialog = dialog;
        this.activity = activity;
        this.onChanged = onChanged;
    }

    /**
     * Casts without a check, so the id must name a CheckBox inside this dialog.
     */
    boolean checked(int id) {
        return ((CheckBox) dialog.findViewById(id)).isChecked();
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = repository.prefs.edit();
        for (int i = 0; i < BOXES.length; i++) {
            editor.putBoolean(KEYS[i], checked(BOXES[i]));
        }
        // the dark-cells box and the board size bar are loaded only when supported
        if (repository.darkCellsSupported) {
            editor.putBoolean("DarkCellsKey", checked(R.id.boxDarkCells));
        }
        if (repository.boardSizeSupported) {
            editor.putInt("BoardSizeValue", ((SeekBar) dialog.findViewById(R.id.boardSizeSeekBar)).getProgress());
        }
        // Stored inverted: a checked enable box writes false.
        editor.putBoolean("DisableUndoMove", !checked(R.id.enableUndoBox));
        // The bar's zero is minDifficulty, so with minDifficulty 2 and progress 3 the stored value
        // is 5.
        editor.putInt("DifficultyKey", ((SeekBar) dialog.findViewById(R.id.difficultySeekBar)).getProgress() + repository.minDifficulty);
        // commit, not apply, so the write is done before onChanged is called below.
        editor.commit();
        dialog.dismiss();
        onChanged.call(null);
    }
}
