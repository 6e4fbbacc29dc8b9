/*
 * Draws one board cell from skin drawables and changes its look by CellState. The constructor
 * loads the drawables, setRect gives them the cell's bounds, and setState picks the current
 * drawable and sets how the inherited paint strokes the cell.
 */
package app.board.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.game.CellState;
import app.game.ui.BaseCell;
import b.b.b.a.j.a.hm1;

public class CellDrawable extends BaseCell {
    public Drawable normalDrawable = null;
    public Drawable selectedDrawable = null;
    public Drawable activeDrawable = null;

    public CellDrawable(Context context, PuzzleInfo skin, boolean coloured) {
        super();

        // The result of hm1.a is truncated to int; 2 is lowered to 1 and anything below 1 is
        // raised to 1, so 0 gives 1, 2 gives 1 and 3 stays 3.
        int stroke = (int) hm1.a(1.0F, context);

        if (stroke == 2) {
            stroke = 1;
        }

        strokeWidth = Math.max(1, stroke);

        if (coloured) {
            // Coloured cells load four drawables: normal and selected both from skin.cellImage,
            // active from lightCell and fill from darkCell; each is mutated so that changing its
            // state does not affect other drawables from the same resource.
            normalDrawable = context.getResources().getDrawable(skin.cellImage).mutate();
            currentDrawable = normalDrawable;
            activeDrawable = context.getResources().getDrawable(skin.lightCell).mutate();
            selectedDrawable = context.getResources().getDrawable(skin.cellImage).mutate();
            fillDrawable = context.getResources().getDrawable(skin.darkCell).mutate();
        } else {
            // Plain cells load only the frame, and only when skin.frame is positive.
            if (skin.frame > 0) {
                currentDrawable = context.getResources().getDrawable(skin.frame).mutate();
                normalDrawable = currentDrawable;
            }
        }
        // None returns early in setState, so this call records the state without replacing the
        // drawable chosen above.
        setState(CellState.None);
    }

    @Override
    public void setRect(Rect rect) {
        // With a current drawable, every non-null drawable gets the same rectangle; without one,
        // the rectangle is kept in bounds instead.
        if (currentDrawable != null) {
            normalDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);

            if (activeDrawable != null) {
                activeDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }

            if (selectedDrawable != null) {
                selectedDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }

            if (fillDrawable != null) {
                fillDrawable.setBounds(rect.left, rect.top, rect.right, rect.bottom);
            }
        } else {
            bounds = rect;
        }
    }

    @Override
    public void setState(CellState value) {
        state = value;

        Drawable d = null;

        switch (state) {
            case Active: case Possible:
                // Outline states use a white stroke at the computed width and show activeDrawable.
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                d = activeDrawable;
                break;
            case ActiveFilled: case Exclusive:
                // Filled states set a zero stroke width and show fillDrawable; colour and style
                // stay as the previous state left them.
                paint.setStrokeWidth(0);
                d = fillDrawable;
                break;
            case Selected:
                paint.setColor(Color.YELLOW);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                d = selectedDrawable;
                break;
            case Debuted:
                // Debuted uses a fixed one-pixel black stroke rather than strokeWidth, and goes
                // back to normalDrawable.
                paint.setColor(Color.BLACK);
                paint.setStrokeWidth(1);
                paint.setStyle(Paint.Style.STROKE);
                d = normalDrawable;
                break;
            case None:
            default:
                // Other states keep the current drawable
                return;
        }

        currentDrawable = d;
    }
}
