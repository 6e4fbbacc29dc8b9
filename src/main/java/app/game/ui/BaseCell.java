/*
 * Draws the cell's drawable and, when its state is anything but None, a white stroked rectangle
 * over it. The rectangle follows the drawable's bounds, or the stored bounds when there is no
 * drawable.
 */
package app.game.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.game.CellState;

/**
 * One cell of a board view: its image for the current state and an outline drawn with paint
 * while the cell is marked.
 */
public class BaseCell {
    public CellState state = CellState.None;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int strokeWidth = 1;
    public Drawable currentDrawable = null;
    public Drawable fillDrawable = null;
    public Rect bounds = null;

    public BaseCell() {
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setRect(Rect rect) {
        bounds = rect;

        // A drawable assigned after setRect keeps its own bounds until setRect runs again.
        if (currentDrawable != null) {
            currentDrawable.setBounds(rect);
        }
    }

    public void setState(CellState value) {
        state = value;
    }

    public void draw(Canvas canvas) {
        Rect rect = bounds;

        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
            rect = currentDrawable.getBounds();
        }

        if (state != CellState.None && rect != null) {
            // The rectangle is inset by half the stroke so the whole line stays inside the cell: a
            // 4 px stroke on 0..100 is drawn at 2..98.
            float half = paint.getStrokeWidth() / 2;
            canvas.drawRect(rect.left + half, rect.top + half, rect.right - half, rect.bottom - half, paint);
        }
    }
}
