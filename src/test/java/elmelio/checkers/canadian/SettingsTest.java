/*
 * Drives the main activity's settings, menu and statistics dialogs. It checks that OK applies the
 * chosen values to the running game, the board view and the static rule flags, and that they are
 * stored for the next dialog and the next activity. Each tap clicks, idles the main looper and
 * returns the newest dialog, so a test can press a button and keep working with the dialog it
 * opened. The skin singleton is cleared before every test and the static capture rule is restored
 * after it, since both outlive a single test.
 */
package elmelio.checkers.canadian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.checkers.game.CheckersScreen;
import app.checkers.game.SkinCatalog;
import app.game.view.SkinCatalogBase;
import app.velreza.search.impl.CheckersRules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Settings, stats and the menu, run through the main activity's buttons and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    // the settings boxes this app shows
    static final int[] SHOWN = {R.id.numbersBox, R.id.maxCapturingBox, R.id.playSoundsBox, R.id.highlightCellsBox,
            R.id.isSinglePlayerBox, R.id.markLastMoveBox, R.id.enableUndoBox};

    Ch12x12AppActivity activity;

    @Before
    public void setUp() {
        SkinCatalogBase.instance = null;
        activity = Robolectric.buildActivity(Ch12x12AppActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // Clicking maxCapturingBox and OK changes these statics for every later test, so both are
        // set back on.
        CheckersRules.maxCapturing = CheckersRules.defaultMaxCapturing = true;
    }

    void idle() {
        GameFilesTest.idle();
    }

    /**
     * Returns the latest dialog, which is the one this click opened if it opened any.
     */
    Dialog tap(View view) {
        view.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void okAppliesTheSettingsToTheRunningGame() {
        Dialog start = tap(activity.findViewById(R.id.btnNewGame));
        // The start dialog's first entry begins a game whose computer searches at depth 6.
        tap(((ViewGroup) start.findViewById(R.id.dialogPanel)).getChildAt(0));
        CheckersScreen screen = (CheckersScreen) activity.screen;
        assertEquals(6, screen.aiPlayer.depth);

        Dialog settings = tap(activity.findViewById(R.id.btnSettings));
        ((SeekBar) settings.findViewById(R.id.difficultySeekBar)).setProgress(2);
        // Progress 2 is shown as level 3 and becomes search depth 3 after OK, that is progress
        // plus one.
        assertEquals("level 3", ((TextView) settings.findViewById(R.id.difficultyLevel)).getText().toString());
        // Each box click toggles the current value: maxCapturing starts on, so one click turns it
        // off, and the undo box's click leads to the undo button being hidden.
        settings.findViewById(R.id.maxCapturingBox).performClick();
        settings.findViewById(R.id.enableUndoBox).performClick();
        // Two presses of the previous-skin button leave the last catalog entry selected, and the
        // skin button then shows that skin's image.
        settings.findViewById(R.id.btnChangeSkinPrev).performClick();
        settings.findViewById(R.id.btnChangeSkinPrev).performClick();
        tap(settings.findViewById(R.id.dialogButtonOK));

        assertFalse(settings.isShowing());
        assertEquals(3, screen.aiPlayer.depth);
        assertFalse(CheckersRules.maxCapturing);
        assertEquals(View.GONE, activity.findViewById(R.id.btnUndo).getVisibility());
        SkinCatalog skins = SkinCatalog.getInstance(activity);
        assertEquals(skins.items.size() - 1, skins.getSelectedIndex());
        ImageButton skin = settings.findViewById(R.id.btnChangeImageSkin);
        assertEquals(R.drawable.skin_gray_classic, shadowOf(skin.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void numbersBoxHidesTheCoordinatesAndIsKept() {
        assertTrue(activity.boardView.renderer.showCoordinates);
        Dialog settings = tap(activity.findViewById(R.id.btnSettings));
        settings.findViewById(R.id.numbersBox).performClick();
        tap(settings.findViewById(R.id.dialogButtonOK));
        assertFalse(activity.boardView.renderer.showCoordinates);

        // A new activity reads the stored value, so the coordinates stay hidden.
        activity = Robolectric.buildActivity(Ch12x12AppActivity.class).setup().get();
        idle();
        assertFalse(activity.boardView.renderer.showCoordinates);
        settings = tap(activity.findViewById(R.id.btnSettings));
        settings.findViewById(R.id.numbersBox).performClick();
        tap(settings.findViewById(R.id.dialogButtonOK));
        assertTrue(activity.boardView.renderer.showCoordinates);
    }

    @Test
    public void reopenedSettingsShowWhatOkStored() {
        Dialog settings = tap(activity.findViewById(R.id.btnSettings));
        boolean[] before = new boolean[SHOWN.length];
        // Every listed box must be visible; each one is flipped and its old state kept for
        // comparison after reopening.
        for (int i = 0; i < SHOWN.length; i++) {
            CheckBox box = settings.findViewById(SHOWN[i]);
            assertEquals(View.VISIBLE, box.getVisibility());
            before[i] = box.isChecked();
            box.performClick();
        }
        ((SeekBar) settings.findViewById(R.id.difficultySeekBar)).setProgress(7);
        tap(settings.findViewById(R.id.dialogButtonOK));

        settings = tap(activity.findViewById(R.id.btnSettings));
        for (int i = 0; i < SHOWN.length; i++) {
            assertEquals(!before[i], ((CheckBox) settings.findViewById(SHOWN[i])).isChecked());
        }
        assertEquals(7, ((SeekBar) settings.findViewById(R.id.difficultySeekBar)).getProgress());
        assertEquals("level 8", ((TextView) settings.findViewById(R.id.difficultyLevel)).getText().toString());
    }

    @Test
    public void menuListsItsEntriesAndStatsShowAReportedResult() {
        // The reported result counts as one win, which the statistics text then shows.
        activity.onlineController.reportResult(false, true, 0);

        Dialog menu = tap(activity.findViewById(R.id.btnMenu));
        ViewGroup panel = menu.findViewById(R.id.dialogPanel);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            entries.add(((TextView) panel.getChildAt(i)).getText().toString());
        }
        // The menu order fixes index 4 as Statistics below.
        assertEquals(Arrays.asList("My game position", "Swap sides", "Save game", "Load game", "Statistics"), entries);

        Dialog stats = tap(panel.getChildAt(4));
        assertEquals("ELO: 1302 (+15.0 today)\nWon: 1 (+1 today)\nDraws: 0 (+0 today)\nLost: 0 (+0 today)",
                ((TextView) stats.findViewById(R.id.message)).getText().toString());
    }
}
