/*
 * Shows one saved game as a list item. The constructor parses the stored board text and move
 * history. createView binds a board view with coordinates to that board, and createDetailView
 * builds a gadget view styled from the selected skin. applyMoves reuses both views, so createView
 * and createDetailView must run before it, because boardView and gadgetView are assigned only
 * there.
 */
package app.checkers.game;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import app.checkers.game2.MoveType;
import app.velreza.search.Move;
import app.velreza.search.MoveHistory;
import app.velreza.search.impl.PlayerPair;
import app.velreza.search.impl.TextBoard;
import app.game.search.ColorPair;
import app.game.ui.ListItem;
import app.board.view.PuzzleInfo;

import b.b.b.a.j.a.hm1;

import elmelio.checkers.canadian.Ch12x12BoardView;
import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.SavedBoardGame;

public class SavedGameBoard extends ListItem {

	public SavedBoardGame game;
	public Ch12x12BoardView boardView;
	public TextBoard boardState;
	public MoveHistory history;
	public CheckersGadgetView gadgetView;

	public SavedGameBoard(SavedBoardGame game) {
		
		this.game = game;
		
		try {
			
			// If a parse throws, the trace is printed and boardState or history stays null. A
			// failing board parse also skips the history parse.
			this.boardState = new TextBoard(this.game.BoardData);
			this.history = MoveHistory.parse(this.game.History);
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		
	}

	public final void applyMoves(Move move) {
		
		// The gadget states come from a PlayerPair built over the current boardState, split into
		// its white and black values.
		ColorPair pieces = new PlayerPair(this.boardState);
		this.gadgetView.setStates(pieces.white, pieces.black);
		
		try {

			// Only three cells are redrawn: the origin, the captured square held in path for a
			// BeatMove, and the destination. They are read from the current boardState, which this
			// method does not change.
			this.boardView.redrawCell(this.boardState.at(move.from));
			
			if ((move.type == MoveType.BeatMove)) {
				this.boardView.redrawCell(this.boardState.at(move.path));
			}
			
			this.boardView.redrawCell(this.boardState.at(move.to));			
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public View createView(Context context) {
		
		this.boardView = new Ch12x12BoardView(context);
		this.boardView.showCoordinates = true;
		
		try {
			this.boardView.setBoard(this.boardState);
		} catch(Exception ex) {
			ex.printStackTrace();
		}

		return this.boardView;
	}

	@Override
	public View createDetailView(Context context) {
		this.gadgetView = new CheckersGadgetView(context);

		// The view takes the full parent width; its height is hm1.a(44.0F, context) cut to an int.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) hm1.a(44.0F, context));
		this.gadgetView.setLayoutParams(params);

		PuzzleInfo skinInfo = SkinCatalog.getInstance(context).getSelectedSkin();
		this.gadgetView.setPuzzleInfo(skinInfo, 20);

		return this.gadgetView;
	}

}
