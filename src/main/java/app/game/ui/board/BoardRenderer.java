/*
 * Paints a board view's frame, squares and coordinate labels, using the sizes and origin the view
 * holds (cellSize, edge, boardLeft, boardTop) and its colToX and rowToY for each square. Square
 * images come from static caches that every renderer shares; getBitmap fills them on first use and
 * release empties them. edgeFor gives the frame width for the view's layout, and draw does nothing
 * until the view has a positive cell size.
 */
package app.game.ui.board;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.game.Renderer;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws the squares, the frame and the coordinates of a board view. Dark squares, where row + col
 * is odd, take darkRes; light ones take lightRes, or show the background when it is 0.
 */
public class BoardRenderer implements Renderer {

    // Bitmaps of squares and figures keyed "id:size", shared by all board views. Either may be
    // null; getBitmap creates them again.
    public static Map<String, Bitmap> cellCache = null;
    public static Map<String, Bitmap> figureCache = null;

    /**
     * Colours of the frame and of the coordinates. There is one palette, so every index draws
     * the same.
     */
    public static class Palette {
        public int index = 0;
        public int edgeColor = 0xFF3B2616;
        public int textColor = 0xFFEFE3C8;

        public void select(int index) {
            this.index = index;
        }
    }

    public final Palette palette = new Palette();

    public BaseBoardView view;
    public int lightRes, darkRes, cellCount;
    public boolean checkered, showCoordinates, showEdge, rotated;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BoardRenderer(BaseBoardView view, int paletteIndex, int lightRes, int darkRes, int cellCount, boolean checkered, boolean showCoordinates, boolean showEdge, boolean rotated) {
        this.view = view;
        this.lightRes = lightRes;
        this.darkRes = darkRes;
        this.cellCount = cellCount;
        this.checkered = checkered;
        this.showCoordinates = showCoordinates;
        this.showEdge = showEdge;
        this.rotated = rotated;

        palette.select(paletteIndex);
        // Centred alignment makes each label's x its middle, which draw relies on when it places
        // letters and numbers.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns the cached bitmap for resource id at size, or else draws the drawable scaled onto a
     * new size by size ARGB bitmap and caches it. The same id at a new size is a new entry, so
     * each cell size keeps its own images; figure picks the figure cache, otherwise the cell cache
     * is used.
     */
    public static Bitmap getBitmap(Resources resources, int id, int size, boolean figure) {
        if (cellCache == null) {
            cellCache = new HashMap<String, Bitmap>();
        }

        if (figureCache == null) {
            figureCache = new HashMap<String, Bitmap>();
        }

        Map<String, Bitmap> cache = figure ? figureCache : cellCache;
        String key = id + ":" + size;
        Bitmap bitmap = cache.get(key);

        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Drawable drawable = resources.getDrawable(id).mutate();
            drawable.setBounds(0, 0, size, size);
            drawable.draw(new Canvas(bitmap));
            cache.put(key, bitmap);
        }

        return bitmap;
    }

    /**
     * Width of the frame around the squares: half a cell when a frame or coordinates are shown.
     */
    public int edgeFor(int boardSize) {
        // For 8 cells and a 450 px board: 450 / 18 = 25, which is half of the 50 px cells left
        // once two 25 px edges are taken off.
        return (showEdge || showCoordinates) ? boardSize / (2 * cellCount + 2) : 0;
    }

    public void draw(Canvas canvas) {
        int n = cellCount, cell = view.cellSize, e = view.edge;
        int left = view.boardLeft, top = view.boardTop;

        // A cell size of 0 or less means there is no layout yet, and Bitmap.createBitmap would
        // reject it.
        if (cell <= 0) {
            return;
        }

        if (showEdge) {
            paint.setColor(palette.edgeColor);
            paint.setStyle(Paint.Style.FILL);
            // The frame rectangle reaches e beyond the squares on every side, and the squares are
            // painted over its middle.
            canvas.drawRect(left - e, top - e, left + n * cell + e, top + n * cell + e, paint);
        }

        for (int row = 0; row < n; ++row) {
            for (int col = 0; col < n; ++col) {
                // When checkered is false, every square takes darkRes.
                int res = (!checkered || (row + col) % 2 == 1) ? darkRes : lightRes;

                if (res != 0) {
                    canvas.drawBitmap(getBitmap(view.getResources(), res, cell, false), view.colToX(col), view.rowToY(row), null);
                }
            }
        }

        if (showCoordinates) {
            // Labels read like Square.toString: letters under the columns, numbers beside the rows.
            float size = e > 0 ? e * 0.6f : cell * 0.3f;
            paint.setColor(palette.textColor);
            paint.setTextSize(size);

            for (int d = 0; d < n; ++d) {
                // When the view is flipped the labels run backwards: on 8 cells, d = 0 shows h and
                // 1 instead of a and 8.
                int index = view.flipped ? n - 1 - d : d;
                float middle = d * cell + cell / 2f;
                float below = e > 0 ? top + n * cell + (e + size) / 2.5f : top + n * cell - size / 3;
                float beside = e > 0 ? left - e / 2f : left + size / 2;

                canvas.drawText(String.valueOf((char) ('a' + index)), left + middle, below, paint);
                // Numbers count down from the top, so the top row reads n; placing the baseline
                // size / 3 below the row's middle roughly centres the digits on it.
                canvas.drawText(String.valueOf(n - index), beside, top + middle + size / 3, paint);
            }
        }
    }

    public void release() {
        if (cellCache != null) {
            cellCache.clear();
        }

        if (figureCache != null) {
            figureCache.clear();
        }
    }
}
