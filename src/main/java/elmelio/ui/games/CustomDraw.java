/*
 * Keeps a drawable id and a square area; draw paints nothing until arrange has given it a positive
 * size.
 */
package elmelio.ui.games;

import android.graphics.Canvas;
import android.view.View;

import app.game.ui.board.BoardRenderer;

/**
 * An image drawn on a board view, such as a piece or a marker. arrange places it on a cell.
 */
public class CustomDraw {

    public View view;
    public int drawableId;
    public int x = 0, y = 0, size = 0;

    public CustomDraw(View view, int drawableId) {
        this.view = view;
        this.drawableId = drawableId;
    }

    /**
     * x and y are the top left corner of the cell and size its side.
     */
    public void arrange(int x, int y, int size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }

    public void draw(Canvas canvas) {
        if (size > 0) {
            // The bitmap is requested at size pixels and drawn with its top left corner at x, y.
            canvas.drawBitmap(BoardRenderer.getBitmap(view.getResources(), drawableId, size, true), x, y, null);
        }
    }
}
