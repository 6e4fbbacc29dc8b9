/*
 * Builds board cells and piece images from a PuzzleInfo skin. getSkin takes the skin lazily from
 * getSettingsSkin, which subclasses must override because the base version throws. applySkin
 * rebuilds the renderer, cells, layout and pieces whenever the settings skin object changes, and
 * createFigureDrawable picks each piece image from the skin.
 */
package app.board.view;

import android.content.Context;
import android.util.AttributeSet;

import app.checkers.game2.Board;
import app.checkers.game2.Square;
import app.velreza.search.Figure;
import app.velreza.search.Position;
import app.game.ui.BaseCell;
import app.game.ui.board.BoardRenderer;

import elmelio.ui.games.CustomDraw;

public class SkinnedBoardView extends BoardView {
    public PuzzleInfo currentSkin = null;

    public void rebuildCells(Context context) {
        for(int i = 0; i < getCellCount(); ++i) {
            for(int j = 0; j < getCellCount(); ++j) {
                // Each new cell inherits the old cell's state and, when the old cell had an entry
                // in cellSquares, takes over that entry so square lookups keep working.
                BaseCell prev = getCells()[j][i];
                BaseCell cell = createCell(context, j, i);

                if (prev != null) {
                    cell.setState(prev.state);

                    if (cellSquares.get(prev) != null) {
                        cellSquares.remove(prev);
                        cellSquares.put(cell, new Square(i, j));
                    }
                }

                getCells()[j][i] = cell;
            }
        }
    }

    @Override
    public CustomDraw createFigureDrawable(Figure figure) {
        CustomDraw drawable = null;

        Board color = figure.color;

        // Four images: king or plain piece, each black or white; any colour other than Board.BLACK
        // uses the white images.
        if (figure.king) {
            if (color == Board.BLACK) {
                drawable = new CustomDraw(this, getSkin().blackQueen);
            } else {
                drawable = new CustomDraw(this, getSkin().whiteQueen);
            }
        } else {
            if (color == Board.BLACK) {
                drawable = new CustomDraw(this, getSkin().blackPiece);
            } else {
                drawable = new CustomDraw(this, getSkin().whitePiece);
            }
        }

        return drawable;
    }

    public boolean applySkin(Position pos) {
        // Skins are compared by reference, so a different but equal PuzzleInfo object still
        // triggers a full rebuild, while the same object returns false and changes nothing.
        PuzzleInfo skin = getSettingsSkin();

        if (currentSkin == skin) {
            return false;
        }

        currentSkin = skin;

        // The renderer caches are static, so clearing and nulling them here affects every
        // BoardRenderer user, not only this view.
        if (BoardRenderer.cellCache != null) {
            BoardRenderer.cellCache.clear();
            BoardRenderer.cellCache = null;
        }

        if (BoardRenderer.figureCache != null) {
            BoardRenderer.figureCache.clear();
            BoardRenderer.figureCache = null;
        }

        // The renderer must be created first, because palette.select below is called on the
        // renderer made here.
        initRenderer();

        renderer.palette.select(getSkin().paletteIndex);

        clearCells();
        rebuildCells(this.getContext());

        updateLayout();

        // Pieces are recreated only when a position is given; a failure while placing them is
        // printed, and the method still invalidates and returns true.
        if (pos != null) {
            try {
                initFigures();
                setBoard(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        invalidate();

        return true;
    }

    public PuzzleInfo getSkin() {
        // The first call caches the settings skin, and later calls return that object until
        // applySkin replaces it.
        if (currentSkin == null) {
            currentSkin = getSettingsSkin();
        }

        return currentSkin;
    }

    public boolean showsCoordinates() {
        return true;
    }

    public boolean showsEdge() {
        return true;
    }

    public boolean isRotated() {
        return false;
    }

    @Override
    public void initRenderer() {
        renderer = new BoardRenderer(this, getSkin().paletteIndex, getSkin().frame, getSkin().cellImage, getCellCount(), true, showsCoordinates(), showsEdge(), isRotated());
    }

    public PuzzleInfo getSettingsSkin() {
        // Subclasses must override this, since getSkin, initRenderer and applySkin all reach it.
        throw new RuntimeException("Not overriden method");
    }

    public SkinnedBoardView(Context context) {
        super(context);
    }

    public SkinnedBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SkinnedBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
