/*
 * Draws pieces on the board grid built by BaseBoardView and tracks a selected cell and a
 * moving-piece target. setBoard places every piece of a Position at once, and redrawCell updates a
 * single cell. animateMove slides a piece and then, through finishMove, swaps the arriving
 * drawable for one built from the given Figure. createFigureDrawable returns null here, so
 * subclasses supply the piece images.
 */
package app.board.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.checkers.game2.Square;
import app.velreza.search.Figure;
import app.velreza.search.Position;
import app.velreza.search.Step;
import elmelio.checkers.canadian.R;
import app.game.ui.board.BaseBoardView;
import app.util.Callback;

import elmelio.ui.games.CustomDraw;

public class BoardView extends BaseBoardView {

    /**
     * Drawn over the board only while selected is non-null, at the cell that layoutFigures gives
     * it.
     */
    public CustomDraw cancelFigure = new CustomDraw(this, R.drawable.btn_cancel);

    public Square selected = null;

    public Callback listener = null;

    /**
     * Cell where the animated piece will end; finishMove clears it once the new drawable is in
     * place.
     */
    public Square target = null;

    public void setBoard(Position position) throws Exception {
        // Visits every row i and column j of the Position.SIZE grid; squares with a null piece are
        // skipped, so they are left as they are rather than cleared.
        for (int i = 0; i < Position.SIZE; ++i) {
            for (int j = 0; j < Position.SIZE; ++j) {
                Square square = new Square(j, i);
                Figure figure = position.grid[square.row][square.col].piece;
                if (figure != null) {
                    placeFigure(figure, new Square(j, i), true);
                }
            }
        }

        // The view is redrawn once after all pieces are placed, not once per piece.
        this.invalidate();
    }

    public void redrawCell(Step step) throws Exception {
        // Any figure in the cell is removed first so the new one does not sit over it; a step with
        // a null piece therefore just empties the cell.
        if (figureAt(step.square.col, step.square.row) != null) {
            removeFigure(step.square.col, step.square.row, false);
        }

        if (step.piece != null) {
            placeFigure(step.piece, step.square, false);
        }
    }

    public CustomDraw createFigureDrawable(Figure figure) {
        return null;
    }

    public void moveFigure(Square from, Square to) {
        this.slideFigure(from.col, from.row, to.col, to.row);
    }

    /**
     * target follows the moving piece. It is set to `to` for a new figure, or moved to `to` when this
     * slide starts where the last one ended, so a chain of slides leaves target on the final cell.
     */
    public void animateMove(Square from, Square to, final Figure figure) {
        if (figure != null) {
            target = to;
        }

        if (target != null && from.sameAs(target)) {
            target = to;
        }

        this.slideFigure(from.col, from.row, to.col, to.row, new Callback() {
            @Override
            public void onResult(Object data) {
                finishMove(figure);
            }
        });
    }

    public void placeFigure(Figure figure, Square square, boolean immediate) throws Exception {
        // immediate is passed on to putFigure; setBoard passes true, while single-cell updates and
        // finishMove pass false.
        this.putFigure(createFigureDrawable(figure), square.col, square.row, immediate);
    }

    @Override
    public void drawContent(Canvas canvas) {
        super.drawContent(canvas);

        if (selected != null) {
            // Drawn after super.drawContent so the cancel image lies over the piece in the
            // selected cell.
            drawFigure(canvas, cancelFigure);
        }
    }

    // Replaces the figure that arrived at the target cell with a new drawable.
    public void finishMove(Figure figure) {
        // Runs only for a non-null figure with a target that still holds a drawable; otherwise
        // target keeps its value.
        if (figure != null && target != null && getFigures()[target.row][target.col] != null) {
            if (listener != null) {
                // The listener hears of the arrival before the old drawable is dropped and the new
                // one is put.
                listener.onResult(this);
            }

            // The slot is cleared directly so putFigure writes into an empty cell.
            getFigures()[target.row][target.col] = null;

            try {
                putFigure(createFigureDrawable(figure), target.col, target.row, false);
                // If putFigure throws, the exception is swallowed and target keeps its value.
                target = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void layoutFigures() {
        super.layoutFigures();

        if (selected != null) {
            // Repositioned on every layout, with the same colToX, rowToY and figure size as the
            // pieces, so the cancel image follows size changes.
            cancelFigure.arrange(colToX(selected.col), rowToY(selected.row), getFigureSize());
        }
    }

    public BoardView(Context context) {
        super(context);
        // Each constructor calls init after super, so all three creation paths set up the view the
        // same way.
        init(context);
    }

    public BoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
}
