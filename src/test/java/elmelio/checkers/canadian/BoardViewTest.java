/*
 * Renders Ch12x12BoardView into bitmaps under Robolectric's native graphics and reads pixels at
 * cell centres to check pieces, marks, flipping and skins. It also feeds touch events to check
 * which Square reaches the listener. setUp clears the skin singleton and lays the view out as a
 * 560-pixel square, so boardLeft, boardTop and cellSize are fixed before any helper uses them.
 * Display column and row match a square's col and row until the view is flipped, when each becomes
 * 11 minus the value. Animation tests advance the main looper and then compare figureAt with the
 * TextBoard. One test counts the visible piece images in CheckersGadgetView.
 */
package elmelio.checkers.canadian;

import static app.velreza.search.impl.RulesTest.board;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import app.checkers.game.SkinCatalog;
import app.checkers.game2.Board;
import app.checkers.game2.Square;
import app.game.CellState;
import app.game.pieces.PieceInfo;
import app.game.view.SkinCatalogBase;
import app.util.Callback;
import app.velreza.search.Piece;
import app.velreza.search.impl.PlayerPair;
import app.velreza.search.impl.TextBoard;
import elmelio.ui.checkers.CheckersGadgetView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardViewTest {
    /**
     * Expected pixel colours of skin images, compared exactly.
     */
    static final int SIZE = 560, BLUE_OAK = Color.rgb(53, 96, 143), MARBLE_WHITE = Color.rgb(232, 228, 224);

    Context context = RuntimeEnvironment.getApplication();
    Ch12x12BoardView view;
    List<Object> taps = new ArrayList<>();

    @Before
    public void setUp() {
        // Clears the skin catalog instance so a skin chosen in an earlier test does not carry
        // over.
        SkinCatalogBase.instance = null;
        view = new Ch12x12BoardView(context);
        // Width is exact and height at most SIZE; layout then fixes the view at SIZE by SIZE.
        view.measure(MeasureSpec.makeMeasureSpec(SIZE, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(SIZE, MeasureSpec.AT_MOST));
        view.layout(0, 0, SIZE, SIZE);
        // Every tapped result is kept so tests can count and inspect them.
        view.listener = new Callback() {
            @Override
            public void onResult(Object data) {
                taps.add(data);
            }
        };
    }

    Bitmap draw() {
        // ARGB_8888 so getPixel returns the full colour the view drew.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // Colour at the middle of the square shown at display column dc, row dr.
    int shown(Bitmap bitmap, int dc, int dr) {
        // Adds half a cell to reach the cell's centre; with a 40-pixel cell, column 1 gives x =
        // boardLeft + 60.
        return bitmap.getPixel(view.boardLeft + dc * view.cellSize + view.cellSize / 2, view.boardTop + dr * view.cellSize + view.cellSize / 2);
    }

    void tap(int dc, int dr) {
        // Float centre of the display cell; the up event follows the down by 50 ms at the same
        // point.
        float x = view.boardLeft + dc * view.cellSize + view.cellSize / 2f, y = view.boardTop + dr * view.cellSize + view.cellSize / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void drawsPiecesMarksAndTurnsOver() throws Exception {
        TextBoard tb = board("wb12", "bk7", "Ba1", "Wh4");
        view.setBoard(tb);
        view.markCell(new Square(3, 6), CellState.Possible);
        view.markCell(new Square(5, 6), CellState.Selected);
        view.markCell(new Square(1, 10), CellState.Exclusive);
        Bitmap bitmap = draw();
        // The PNG files are written for inspection only; nothing reads them back.
        new File("target").mkdirs();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/board.png"));

        // Unflipped, b12 shows at display column 1, row 0 and k7 at column 10, row 5. The cell
        // marked Possible shows its own colour at column 3, row 6, and column 3, row 4 holds no
        // piece.
        assertEquals(MARBLE_WHITE, shown(bitmap, 1, 0));
        assertEquals(Color.rgb(58, 58, 70), shown(bitmap, 10, 5));
        assertEquals(BLUE_OAK, shown(bitmap, 3, 4));
        assertEquals(Color.rgb(111, 160, 216), shown(bitmap, 3, 6));

        view.setFlipped(true);
        bitmap = draw();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/board-flipped.png"));
        // Flipping maps column c, row r to 11-c, 11-r, so b12 moves to (10, 11), and (1, 0) now
        // shows the empty square (10, 11).
        assertEquals(MARBLE_WHITE, shown(bitmap, 10, 11));
        assertEquals(BLUE_OAK, shown(bitmap, 1, 0));
    }

    @Test
    public void tapReachesListenerColumnFirst() {
        // The first tap is unflipped and reports (2, 5); after flipping, the same display cell
        // reports (9, 6).
        tap(2, 5);
        view.setFlipped(true);
        tap(2, 5);
        long t = SystemClock.uptimeMillis();
        // A touch at pixel (3, 3) is expected to reach no listener, since only two results are
        // counted.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 3, 3, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 3, 3, 0));

        assertEquals(2, taps.size());
        assertEquals(Arrays.asList(2, 5, 9, 6), Arrays.asList(((Square) taps.get(0)).col, ((Square) taps.get(0)).row,
                ((Square) taps.get(1)).col, ((Square) taps.get(1)).row));
    }

    @Test
    public void movesCapturesCrownsAndRedraws() throws Exception {
        TextBoard tb = board("we9", "bf10");
        view.setBoard(tb);
        view.animateCapture(2, 5, true);
        // e9 to g11 jumps f10, and the move from g11 to h12 is given a king piece, whose image
        // replaces the man's.
        view.animateMove(new Square(4, 3), new Square(6, 1), null);
        Piece king = new Piece(Board.WHITE);
        king.king = true;
        view.animateMove(new Square(6, 1), new Square(7, 0), king);
        // Runs one second of posted looper work so the animated figures reach their end places.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The animations move only the view's figures; the TextBoard is never changed by them.
        assertNull(view.figureAt(4, 3));
        assertNull(view.figureAt(5, 2));
        assertNull(view.figureAt(6, 1));
        assertEquals(R.drawable.ch_marble_q_white, view.figureAt(7, 0).drawableId);
        assertEquals(MARBLE_WHITE, shown(draw(), 7, 0));

        // redrawCell reads the cell from the board, so a black man placed on (3, 4) appears, and
        // the king at (7, 0), which the board never held, disappears.
        tb.at(new Square(3, 4)).piece = new Piece(Board.BLACK);
        view.redrawCell(tb.at(new Square(3, 4)));
        view.redrawCell(tb.at(new Square(7, 0)));
        assertEquals(R.drawable.ch_marble_black, view.figureAt(3, 4).drawableId);
        assertNull(view.figureAt(7, 0));
    }

    @Test
    public void selectedSkinPicksImages() throws Exception {
        view.board = board("wb12");
        view.setBoard(view.board);
        assertEquals(R.drawable.ch_marble_white, view.figureAt(1, 0).drawableId);

        // The skin index is read from the default preferences when refresh runs, and it switches
        // both the piece image and the board colours.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("SelectedSkinIndex", 0).commit();
        view.refresh();
        assertEquals(R.drawable.ch_white, view.figureAt(1, 0).drawableId);
        Bitmap bitmap = draw();
        assertEquals(Color.rgb(242, 235, 220), shown(bitmap, 1, 0));
        assertEquals(Color.rgb(139, 90, 43), shown(bitmap, 3, 4));
    }

    @Test
    public void gadgetShowsCounts() throws Exception {
        // White's counts show on the left and Black's on the right: two men and one king for
        // White, one man and two kings for Black.
        CheckersGadgetView gadget = new CheckersGadgetView(context);
        PieceInfo info = SkinCatalog.getInstance(context).getPieceInfo();
        gadget.loadFigures(30, info.lightFigure, info.darkFigure, info.lightKing, info.darkKing);
        PlayerPair pair = new PlayerPair(board("wb12", "wd12", "Wf12", "ba11", "Bc11", "Be11"));
        gadget.setStates(pair.white, pair.black);

        assertEquals(Arrays.asList(2, 1, 1, 2), Arrays.asList(shown(gadget.LeftPieces), shown(gadget.LeftKings),
                shown(gadget.RightPieces), shown(gadget.RightKings)));
    }

    /**
     * Counts figures at full alpha 255; any lower alpha is not counted.
     */
    static int shown(List<android.graphics.drawable.Drawable> figures) {
        int n = 0;
        for (android.graphics.drawable.Drawable d : figures) {
            n += d.getAlpha() == 255 ? 1 : 0;
        }
        return n;
    }
}
