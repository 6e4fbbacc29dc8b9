/*
 * Draws a two-row strip of the men and kings each side still has. The left side's figures go on
 * the top row and the right side's on the second row, with men packed from the left edge and kings
 * from the right edge. loadFigures creates one drawable per slot, and layoutFigures, which
 * onSizeChanged runs again, sets their bounds from the view width. updateStates makes the first N
 * drawables of each list opaque and the rest transparent. loadFigures has to run first, because
 * layout and state updates only touch the drawables it created; reload repeats all three steps
 * with new images.
 */
package elmelio.ui.checkers;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import b.b.b.a.j.a.hm1;

import app.velreza.search.Tally;
import elmelio.checkers.canadian.R;
import app.board.view.PuzzleInfo;

import java.util.ArrayList;
import java.util.List;

public class CheckersGadgetView extends View {

	/**
	 * The last counts passed to updateStates, kept so that reload can apply them again to freshly
	 * loaded drawables.
	 */
	public Tally LeftState, RightState;
	/**
	 * MaxHeight is the full strip height in pixels, and AvailableHeight is the part of it left for
	 * the two figure rows. RowCount is the number of man slots per side, and kings get RowCount /
	 * 2 slots.
	 */
	public int MaxHeight = 0, AvailableHeight = 0, RowCount = 12;
	public Paint TextPaint = new Paint();
	public List<Drawable> LeftPieces = new ArrayList<Drawable>(), LeftKings = new ArrayList<Drawable>(), RightPieces = new ArrayList<Drawable>(), RightKings = new ArrayList<Drawable>();
	
	/**
	 * Rebuilds all four lists but sets no bounds, so the figures stay unplaced until layoutFigures
	 * runs. With suggestedRowCount 12, each side gets 12 man drawables and 6 king drawables.
	 */
	public void loadFigures(int suggestedRowCount, int whiteDrawable, int blackDrawable, int whiteKing, int blackKing) {
		this.RowCount = suggestedRowCount;
		LeftPieces.clear();
		LeftKings.clear();
		RightPieces.clear();
		RightKings.clear();
		
		for (int i = 0; i < suggestedRowCount / 2; ++i) {
			// mutate gives each drawable its own state, so the alpha and color filter set on one
			// slot do not change other drawables loaded from the same resource.
			Drawable drawable = this.getResources().getDrawable(whiteKing).mutate();
			LeftKings.add(drawable);
			// Kings start hidden, while men keep their default alpha until updateStates sets it.
			drawable.setAlpha(0);
			drawable = this.getResources().getDrawable(blackKing).mutate();
			RightKings.add(drawable);
			
			// The filter needs a positive packed color. The default TRANSPARENT is 0, so tinting
			// happens only after setPuzzleInfo sets highlightColor, and only the right side's
			// drawables are tinted.
			if (this.highlightColor > 0) {
				drawable.setColorFilter(this.highlightColor, PorterDuff.Mode.SRC_ATOP);
			}
			
			drawable.setAlpha(0);
		}
		for (int i = 0; i < suggestedRowCount; ++i) {
			Drawable drawable = this.getResources().getDrawable(whiteDrawable).mutate();
			LeftPieces.add(drawable);
			drawable = this.getResources().getDrawable(blackDrawable).mutate();
			
			if (this.highlightColor > 0) {
				drawable.setColorFilter(this.highlightColor, PorterDuff.Mode.SRC_ATOP);
			}
			
			RightPieces.add(drawable);
		}
	}
	
	@Override
    public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Hidden slots are drawn as well, and their alpha of 0 keeps them invisible.
		this.drawFigures(canvas, LeftKings);
		this.drawFigures(canvas, RightKings);
		this.drawFigures(canvas, LeftPieces);
		this.drawFigures(canvas, RightPieces);
		if (this.showText) {
			// The text is centred horizontally, with its baseline one pixel above MaxHeight, in
			// the quarter of the height that readAttributes keeps free when showText is set.
			canvas.drawText(this.text, this.getWidth() / 2, this.MaxHeight - 1, this.TextPaint);
		}
	}

	public CheckersGadgetView(Context context) {
		super(context);
		this.readAttributes(context, null);
	}
	
	public CheckersGadgetView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.readAttributes(context, attrs);
	}
	
	public CheckersGadgetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.readAttributes(context, attrs);
	}
	
	private int getFigureSize() {
		return figureSizeFor(this.getWidth());
	}
	
	private int getTextSize() {
		return MaxHeight / 4;
	}
	
	/**
	 * The figure side is the smaller of half the available height and one RowCount-th of the
	 * width, each minus a 2-pixel margin. For AvailableHeight 108, width 400 and RowCount 12:
	 * sizeA = 52 and sizeB = 398 / 12 - 2 = 31, so figures are 31 pixels.
	 */
	public final int figureSizeFor(int gadgetWidth) {
		int sizeA = AvailableHeight / 2 - 2;
		int sizeB = (gadgetWidth - 2) / RowCount - 2;
		
		return Math.min(sizeA, sizeB);
	}
	
	/**
	 * Men take slots from 0 upward, starting at the left. Kings take slots from RowCount - 1
	 * downward, so 6 kings in 12 slots fill slots 11 to 6 at the right end.
	 */
	public final void layoutFigures() {

		int figureRightPosition = RowCount - 1, figurePosition = 0;
		
		for (Drawable figure : this.LeftKings) {
			this.placeFigure(figure, figureRightPosition--, 0, true);
		}
		figureRightPosition = RowCount - 1;
		for (Drawable figure : this.RightKings) {
			this.placeFigure(figure, figureRightPosition--, 1, true);
		}
		
		for (Drawable figure : this.LeftPieces) {
			this.placeFigure(figure, figurePosition++, 0, false);
		}
		
		figurePosition = 0;
		for (Drawable figure : this.RightPieces) {
			this.placeFigure(figure, figurePosition++, 1, false);
		}
		
		// The text size is a quarter of MaxHeight, for example 27 for a height of 108.
		TextPaint.setTextSize(this.getTextSize());
	}
	
	/**
	 * Keeps the current RowCount and applies the last states again, because the new drawables
	 * start with kings hidden and men at default alpha.
	 */
	public void reload(int whitePiece, int blackPiece, int whiteKing, int blackKing) {
		
		this.loadFigures(this.RowCount, whitePiece, blackPiece, whiteKing, blackKing);
		this.layoutFigures();
		
		if (this.LeftState != null && this.RightState != null) {
			this.updateStates(this.LeftState, this.RightState);
		}
	}
	
	public final void readAttributes(Context context, AttributeSet attrs) {

		// This default height is replaced by the maxHeight attribute when attributes are given,
		// and that attribute falls back to the same value.
		this.MaxHeight = (int)(hm1.a(54.0f, context));
		
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckersGadgetView);
	
			showText = typedArray.getBoolean(R.styleable.CheckersGadgetView_showText, false);
			this.MaxHeight = (int)typedArray.getDimension(R.styleable.CheckersGadgetView_maxHeight, hm1.a(54.0f, context));
			
			typedArray.recycle();
		}
		
		// showText must already be read here, because it decides whether a quarter of the height
		// is kept for the text.
		if (this.showText) {
			this.AvailableHeight = this.MaxHeight * 3 / 4;
		}
		else {
			this.AvailableHeight = this.MaxHeight;
		}
		
		this.TextPaint.setColor(Color.WHITE);
		this.TextPaint.setAlpha(221);
		this.TextPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	/**
	 * rightPosition is a slot index and top is a row (0 or 1). Each slot is figureSize + 2 pixels
	 * wide and each row is figureSize + 1 pixels high. With width 400, RowCount 12 and size 31,
	 * man slot 3 starts at x = 101, king slot 11 spans 367 to 398, and row 1 starts at y = 33.
	 */
	public final void placeFigure(Drawable figure, int rightPosition, int top, boolean isKing) {
		int figureSize = this.getFigureSize();
		int figureMargin = 2, figureIncludingMargin = figureSize + figureMargin, figureRowHeight = figureSize + 1;
		
		Rect rect = new Rect();
		int rectLeft = 0;
		
		// Kings are aligned to the right edge, pieces to the left edge.
		if (isKing) {
			rectLeft = (this.getWidth() - RowCount * figureIncludingMargin - figureMargin) + rightPosition * figureIncludingMargin + figureMargin;
		}
		else {
			rectLeft = rightPosition * figureIncludingMargin + figureMargin;
		}
		
		int rectTop = top * figureRowHeight + 1;
		rect.set(rectLeft, rectTop, rectLeft + figureSize, rectTop + figureSize);
		
		figure.setBounds(rect);
	}
	
	public void setStates(Tally leftState, Tally rightState) {
		this.updateStates(leftState, rightState);
	}
	
	public String text = "";
	public boolean showText = false;
	public int highlightColor = Color.TRANSPARENT;
	
	public void setPuzzleInfo(PuzzleInfo puzzleInfo, int rowCount) {
		// Set before loadFigures so that the tint reaches the right side's new drawables.
		this.highlightColor = Color.parseColor("#22FFFFFF");
		
		this.loadFigures(rowCount, puzzleInfo.whitePiece, puzzleInfo.blackPiece, puzzleInfo.whiteQueen, puzzleInfo.blackQueen);
	}
	
	/**
	 * Each counter is decremented once per slot, so the first slots up to the count become opaque
	 * and the rest transparent. Men are chips minus queens, so chips 5 with queens 2 shows 2 kings
	 * and 3 men. Counts larger than a list show only as many figures as there are slots.
	 */
	public void updateStates(Tally leftState, Tally rightState) {
		this.LeftState = leftState;
		this.RightState = rightState;
		
		int leftKings = leftState.queens, leftPieces = leftState.chips - leftState.queens;
		for (Drawable figure : this.LeftKings) {
			if (--leftKings >= 0) {
				figure.setAlpha(255);
			}
			else {
				figure.setAlpha(0);
			}
		}
		int rightKings = rightState.queens;
		for (Drawable figure : this.RightKings) {
			if (--rightKings >= 0) {
				figure.setAlpha(255);
			}
			else {
				figure.setAlpha(0);
			}
		}
		for (Drawable figure : this.LeftPieces) {
			if (--leftPieces >= 0) {
				figure.setAlpha(255);
			}
			else {
				figure.setAlpha(0);
			}
		}
		
		int rightPieces = rightState.chips - rightState.queens;
		for (Drawable figure : this.RightPieces) {
			if (--rightPieces >= 0) {
				figure.setAlpha(255);
			}
			else {
				figure.setAlpha(0);
			}
		}
		
		// postInvalidate queues a redraw and may be called from a thread other than the UI thread.
		postInvalidate();
	}
	
	public final void drawFigures(Canvas canvas, List<Drawable> figures) {
		for (Drawable figure : figures) {
			if (figure != null)	figure.draw(canvas);
		}
	}

	/**
	 * Takes the offered width and height whatever the spec mode. The height is raised to at least
	 * two figure rows plus 3 pixels, which is 65 for 31-pixel figures.
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		
		int minimumHeight = this.figureSizeFor(width) * 2 + 3;
		
		this.setMeasuredDimension(width, Math.max(height, minimumHeight));
	}
	
	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Bounds depend on getWidth, so the figures are placed again whenever the view size
		// changes.
		this.layoutFigures();
	}

	/**
	 * Does not invalidate the view, so the new text appears on the next draw.
	 */
	public void setText(String text) {
		this.text = text;
	}
}
