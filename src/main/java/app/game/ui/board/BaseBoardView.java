/*
 * Draws a square board of getCellCount() cells per side and keeps two grids, one of cells that
 * carry marks and one of figures. Geometry is computed by updateLayout, on a size change or the
 * first draw, which also makes the renderer, sets every cell rect and places the figures. Changes
 * from other threads take the object lock and post a redraw; slideFigure moves a figure in the
 * grid at once and animates it on the main looper, and onTouchEvent maps a lifted touch back
 * through the flip.
 */
package app.game.ui.board;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.checkers.game2.Square;
import app.game.CellState;
import app.game.ui.BaseCell;
import app.util.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import elmelio.ui.games.CustomDraw;

/**
 * A square grid of cells with a figure on each, drawn by a BoardRenderer. Cells and figures are
 * indexed [row][col]; every method taking both takes the column first, except animateCapture.
 * Marks, figures and slides may be changed from any thread; drawing and touches stay on the UI
 * thread.
 */
public class BaseBoardView extends View {

    /**
     * Null until init runs; updateLayout and drawing index it, so init must come first.
     */
    public BaseCell[][] cells = null;
    /**
     * Replaced wholesale by initFigures, so an array taken from getFigures no longer reflects the
     * board after reset.
     */
    public CustomDraw[][] figures = null;

    // The marked cells and their squares.
    public Map<BaseCell, Square> cellSquares = new HashMap<BaseCell, Square>();

    public BoardRenderer renderer = null;

    public Object owner = null;

    public boolean flipped = false;

    // Geometry from the last layout: side of a cell, corner of the squares and width of the frame.
    public int cellSize = 0, boardLeft = 0, boardTop = 0, edge = 0;

    // Figures that are sliding, drawn over the others; resets counts the resets, so a slide
    // started before one does not call back.
    public List<CustomDraw> sliding = new ArrayList<CustomDraw>();
    /**
     * Only ever grows; e.g. a slide started at 3 calls back only if it is still 3 when it ends.
     */
    public int resets = 0;

    public BaseBoardView(Context context) {
        super(context);
    }

    public BaseBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Subclasses call this at the end of their constructors. The renderer is made at the first
     * layout, when all fields are set.
     */
    protected void init(Context context) {
        int n = getCellCount();
        cells = new BaseCell[n][n];

        for (int row = 0; row < n; ++row) {
            for (int col = 0; col < n; ++col) {
                cells[row][col] = createCell(context, row, col);
            }
        }

        initFigures();
        setClickable(true);
    }

    public int getCellCount() {
        // Every array and coordinate here is sized by this; an override must return the same value
        // from init on.
        return 8;
    }

    public BaseCell createCell(Context context, int row, int col) {
        return new BaseCell();
    }

    public BaseCell[][] getCells() {
        return cells;
    }

    /**
     * Forgets the layout of the cells; the next updateLayout sets it again.
     */
    public void clearCells() {
        // With cellSize 0, touches are ignored and slides run with zero duration until the next
        // layout.
        cellSize = 0;
    }

    public CustomDraw[][] getFigures() {
        return figures;
    }

    public synchronized void initFigures() {
        figures = new CustomDraw[getCellCount()][getCellCount()];
    }

    public void initRenderer() {
        renderer = new BoardRenderer(this, 0, 0, 0, getCellCount(), true, true, true, false);
    }

    public void updateLayout() {
        if (renderer == null) {
            initRenderer();
        }

        int n = getCellCount();
        int size = Math.min(getWidth(), getHeight());

        // Held so draws and figure changes on other threads see geometry, rects and figure
        // positions from one layout.
        synchronized (this) {
            // e.g. size 800 with an edge of 16 gives cellSize (800 - 32) / 8 = 96; in an 800 by
            // 1000 view boardLeft is 16 and boardTop 116. max keeps a frame wider than the view
            // from giving a negative size.
            edge = renderer.edgeFor(size);
            cellSize = Math.max(0, (size - 2 * edge) / n);
            boardLeft = (getWidth() - n * cellSize) / 2;
            boardTop = (getHeight() - n * cellSize) / 2;

            for (int row = 0; row < n; ++row) {
                for (int col = 0; col < n; ++col) {
                    // Rects go through colToX and rowToY, so on a flipped board cell [0][0] sits
                    // at the bottom right.
                    cells[row][col].setRect(new Rect(colToX(col), rowToY(row), colToX(col) + cellSize, rowToY(row) + cellSize));
                }
            }

            // Figures keep the position arrange gave them, so a resize or flip must re-place them
            // here.
            layoutFigures();
        }
    }

    public void layoutFigures() {
        for (int row = 0; row < figures.length; ++row) {
            for (int col = 0; col < figures.length; ++col) {
                CustomDraw figure = figures[row][col];

                // Sliding figures are left to their animator, which places them every frame and at
                // the end.
                if (figure != null && !sliding.contains(figure)) {
                    figure.arrange(colToX(col), rowToY(row), getFigureSize());
                }
            }
        }
    }

    // Flipped, the board is turned by 180 degrees.
    public int colToX(int col) {
        // e.g. with boardLeft 16 and cellSize 96, col 2 is at 208, or at 16 + 5 * 96 = 496 when
        // flipped.
        return boardLeft + (flipped ? getCellCount() - 1 - col : col) * cellSize;
    }

    public int rowToY(int row) {
        return boardTop + (flipped ? getCellCount() - 1 - row : row) * cellSize;
    }

    public int getFigureSize() {
        return cellSize;
    }

    public CustomDraw figureAt(int col, int row) {
        return figures[row][col];
    }

    /**
     * immediate is for placing many figures at once; the caller then redraws.
     */
    public synchronized void putFigure(CustomDraw drawable, int col, int row, boolean immediate) throws Exception {
        figures[row][col] = drawable;

        if (drawable != null) {
            // Placed with the current geometry; before the first layout cellSize is 0, and
            // updateLayout re-places it later.
            drawable.arrange(colToX(col), rowToY(row), getFigureSize());
        }

        if (!immediate) {
            postInvalidate();
        }
    }

    public synchronized void removeFigure(int col, int row, boolean immediate) {
        figures[row][col] = null;

        if (!immediate) {
            postInvalidate();
        }
    }

    public void slideFigure(int fromCol, int fromRow, int toCol, int toRow) {
        slideFigure(fromCol, fromRow, toCol, toRow, null);
    }

    /**
     * The figure is at (toCol, toRow) at once for every later call; on the screen it slides there,
     * and then onDone is called on the UI thread.
     */
    public void slideFigure(final int fromCol, final int fromRow, final int toCol, final int toRow, final Callback onDone) {
        final CustomDraw figure;
        final int started;

        synchronized (this) {
            // Done under the lock so a draw never sees the figure in both squares or neither;
            // anything on the target square is overwritten.
            figure = figures[fromRow][fromCol];
            figures[fromRow][fromCol] = null;
            figures[toRow][toCol] = figure;
            started = resets;

            // An empty source adds nothing, but the slide still runs with zero duration, so onDone
            // still fires.
            if (figure != null) {
                sliding.add(figure);
            }
        }

        // Animators need a looper thread, so the animation is posted to the main looper whatever
        // thread called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The start is fixed when the post runs; the target is read again each frame, so a
                // relayout mid-slide still lands on it.
                final int x = colToX(fromCol), y = rowToY(fromRow);
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                // 250 ms for a real move; zero when nothing moves or there is no layout yet, so
                // the end comes without delay.
                animator.setDuration(figure != null && cellSize > 0 ? 250 : 0);

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float f = animation.getAnimatedFraction();

                        if (figure != null) {
                            // e.g. from x 16 to 208, at fraction 0.5 the figure is at 16 +
                            // round(96) = 112.
                            figure.arrange(x + Math.round((colToX(toCol) - x) * f), y + Math.round((rowToY(toRow) - y) * f), getFigureSize());
                        }

                        invalidate();
                    }
                });

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Under the lock so layoutFigures, which skips sliding figures, takes over
                        // only once the final position is set.
                        synchronized (BaseBoardView.this) {
                            sliding.remove(figure);

                            if (figure != null) {
                                figure.arrange(colToX(toCol), rowToY(toRow), getFigureSize());
                            }
                        }

                        invalidate();

                        // e.g. started at 2 and a reset ran meanwhile, resets is 3, so the cleared
                        // board's slide stays silent.
                        if (onDone != null && started == resets) {
                            onDone.call(null);
                        }
                    }
                });

                animator.start();
            }
        });
    }

    public void drawContent(Canvas canvas) {
        if (renderer == null) {
            updateLayout();
        }

        synchronized (this) {
            renderer.draw(canvas);

            for (BaseCell[] row : cells) {
                for (BaseCell cell : row) {
                    if (cell.state != CellState.None) {
                        cell.draw(canvas);
                    }
                }
            }

            for (CustomDraw[] row : figures) {
                for (CustomDraw figure : row) {
                    // A sliding figure is also in its target square of the grid, so skipping it
                    // here keeps it from being drawn twice.
                    if (!sliding.contains(figure)) {
                        drawFigure(canvas, figure);
                    }
                }
            }

            for (CustomDraw figure : sliding) {
                drawFigure(canvas, figure);
            }
        }
    }

    public void drawFigure(Canvas canvas, CustomDraw drawable) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawContent(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        updateLayout();
    }

    // The board is square unless its height is given exactly.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // e.g. width 1080: AT_MOST 1500 gives 1080, AT_MOST 900 gives 900 with the board centred
        // by boardLeft, UNSPECIFIED gives 1080, EXACTLY keeps the given height.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            height = Math.min(width, height);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * A touch lifted over a square reaches onCellTouch as that square, column first; touches on
     * the frame or outside are ignored.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the down is what makes the view receive the matching up.
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            int n = getCellCount();

            if (cellSize > 0) {
                // floor, not a cast, so a touch just left of the board gives -1 and is rejected
                // instead of rounding to 0; e.g. x 266 with boardLeft 16 and cellSize 96 is col 2.
                int col = (int) Math.floor((event.getX() - boardLeft) / cellSize);
                int row = (int) Math.floor((event.getY() - boardTop) / cellSize);

                if (col >= 0 && col < n && row >= 0 && row < n) {
                    performClick();
                    // Screen positions are mirrored back, e.g. screen col 0 on a flipped 8-cell
                    // board is col 7, matching colToX.
                    onCellTouch(flipped ? n - 1 - col : col, flipped ? n - 1 - row : row);
                }
            }

            return true;
        }

        return super.onTouchEvent(event);
    }

    public void onCellTouch(int col, int row) {
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;

        updateLayout();
        postInvalidate();
    }

    /**
     * Adds a mark; clearMarks removes them all.
     */
    public synchronized void markCell(Square square, CellState state) {
        if (square == null) {
            return;
        }

        BaseCell cell = cells[square.row][square.col];
        cell.setState(state);
        // Recorded so clearMarks can find it; marking a cell again replaces its state and keeps
        // one entry.
        cellSquares.put(cell, square);

        postInvalidate();
    }

    public synchronized void clearMarks() {
        // Only cells recorded by markCell are reset; a state set on a cell another way stays.
        for (BaseCell cell : cellSquares.keySet()) {
            cell.setState(CellState.None);
        }

        cellSquares.clear();

        postInvalidate();
    }

    /**
     * Empties the board and stops the slides under way from calling back.
     */
    public synchronized void reset() {
        ++resets;
        // Sliding figures vanish from the next draw; their animators still run to the end, but the
        // figures are in neither the grid nor this list.
        sliding.clear();

        clearMarks();
        initFigures();

        postInvalidate();
    }

    // Takes the row first.
    public void animateCapture(int row, int col, boolean animate) {
        removeFigure(col, row, false);
    }
}
