/*
 * Fits the shared skinned board view to this game. Cells are coloured by row and column parity,
 * their count comes from Position.SIZE, the skin comes from the skin catalogue, and touches become
 * Squares for the listener. board, game and activity are set from outside and are only stored
 * here.
 */
package elmelio.checkers.canadian;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import app.board.view.CellDrawable;
import app.board.view.PuzzleInfo;
import app.board.view.SkinnedBoardView;
import app.checkers.game.SkinCatalog;
import app.checkers.game2.Board;
import app.checkers.game2.Square;
import app.game.ui.BaseCell;
import app.velreza.search.Position;

/**
 * The 12x12 board of the game, in the skin selected in the settings. A touched square goes to
 * listener, column first.
 */
public class Ch12x12BoardView extends SkinnedBoardView {

    // The position shown; refresh puts its pieces back.
    public Position board = null;

    // The colour handed over by setGame.
    public Board game = null;

    public boolean showCoordinates = true;

    public Activity activity = null;

    public Ch12x12BoardView(Context context) {
        super(context);
        // Each constructor sets the background from the current skin, so the view looks right
        // before the first refresh.
        setBackgroundResource(getSkin().boardBackground);
    }

    public Ch12x12BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(getSkin().boardBackground);
    }

    public Ch12x12BoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(getSkin().boardBackground);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setGame(Board game) {
        this.game = game;
    }

    /**
     * Shows the skin selected now: a new skin rebuilds cells and pieces, the same one is laid out
     * again.
     */
    public void refresh() {
        if (!applySkin(board)) {
            initRenderer();
            renderer.palette.select(getSkin().paletteIndex);
            updateLayout();
        }

        // This runs whatever applySkin returned, so the background always follows the selected
        // skin.
        setBackgroundResource(getSkin().boardBackground);
        // Asks for a redraw so the new look shows at once.
        invalidate();
    }

    // Constant: the view is built before Square.size is set.
    @Override
    public int getCellCount() {
        return Position.SIZE;
    }

    @Override
    public PuzzleInfo getSettingsSkin() {
        return SkinCatalog.getInstance(getContext()).getSelectedSkin();
    }

    @Override
    public BaseCell createCell(Context context, int row, int col) {
        // Uses the same parity rule as SearchBoard.setupBoard: row 0, column 1 is dark.
        return new CellDrawable(context, getSkin(), (row + col) % 2 == 1);
    }

    @Override
    public boolean showsCoordinates() {
        return showCoordinates;
    }

    @Override
    public void onCellTouch(int col, int row) {
        if (listener != null) {
            // Column comes first, as Square takes it; with no listener the touch is dropped.
            listener.call(new Square(col, row));
        }
    }

    @Override
    public void reset() {
        super.reset();

        // Cleared after super.reset, so both end up null whatever the parent does.
        target = null;
        selected = null;
    }
}
