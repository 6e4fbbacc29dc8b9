/*
 * Replays a saved game move by move. onCreate takes the repository's lastGame, wraps it in a
 * ListItem controller and adds the board and detail views that the controller creates. The step
 * handlers cast the controller to SavedGameBoard and move its history position while playing or
 * undoing moves on its board state. The game handlers cycle through getSavedGames() and rebuild
 * the views. Start copies the game at the reviewed position into a new game for the repository,
 * and remove deletes the game after first selecting the previous one.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.b.b.a.j.a.hm1;

import base.game.board.PieceColor;
import app.velreza.search.Move;
import app.velreza.search.MoveHistory;
import app.velreza.search.impl.CheckersRules;
import app.checkers.game.SavedGameBoard;
import elmelio.checkers.canadian.R;
import app.game.ui.GameRepository;
import app.game.ui.ListItem;
import app.util.AppHolder;
import app.util.StringUtils;

public class BoardGameReviewActivity extends Activity {
	
	public View boardView = null, reviewView = null;
	public SavedBoardGame game = null;
	public ListItem controller = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// The window features are requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow();

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.board_game_review);
		
		GameRepository gameRepository = (GameRepository)AppHolder.instance;
        if (gameRepository != null) {
        	
        	// The game under review is always the repository's lastGame when the screen opens.
        	this.game = gameRepository.lastGame;
        	this.controller = gameRepository.createListItem(this.game);
        	
        	RelativeLayout reviewParent = (RelativeLayout) findViewById(R.id.reviewGameParent);
    		this.reviewView = this.controller.createDetailView(this);
    		
    		if (this.reviewView != null) {
    			reviewParent.addView(this.reviewView);
    		}
    		
        	RelativeLayout boardContainer = (RelativeLayout) findViewById(R.id.boardContainer);
    		this.boardView = this.controller.createView(this);
    		
    		// One row height, used as the board's top margin when a detail view is shown above it.
    		int rowHeight = (int) hm1.a(54.0f, this);
    		
    		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.FILL_PARENT,
    				LinearLayout.LayoutParams.WRAP_CONTENT);
    		
    		// With no detail view, or a hidden one, the board sits at the top with no margin.
    		if (this.reviewView == null || this.reviewView.getVisibility() == View.GONE) {
    			layoutParams.setMargins(0, 0, 0, 0);
    		}
    		else {
    			layoutParams.setMargins(0, rowHeight, 0, 0);
    		}
    		
    		this.boardView.setLayoutParams(layoutParams);
    		boardContainer.addView(this.boardView);
    		
    		this.refreshHistory();
        }
	}
	
	// The board and the piece counts of the game just selected take the places of the old ones.
	public void showSelectedGame() {
		View board = this.controller.createView(this);
		// The new board reuses the old layout params, so it keeps the margin chosen in onCreate.
		board.setLayoutParams(this.boardView.getLayoutParams());
		RelativeLayout reviewParent = (RelativeLayout) findViewById(R.id.reviewGameParent);
		RelativeLayout boardContainer = (RelativeLayout) findViewById(R.id.boardContainer);
		boardContainer.removeView(this.boardView);
		boardContainer.addView(this.boardView = board);
		reviewParent.removeView(this.reviewView);
		reviewParent.addView(this.reviewView = this.controller.createDetailView(this));
	}

	public void refreshHistory() {
		this.controller.getTitle();
		boolean isVisible = true;
		
		TextView textView = (TextView) findViewById(R.id.txtHistory);
		
		String gadgetDesc = "";
		if (StringUtils.isEmpty(gadgetDesc)) {
			isVisible = false;
		}
		else {
			textView.setText(Html.fromHtml(gadgetDesc));
		}
		// INVISIBLE, not GONE, so the text view keeps its space in the layout.
		textView.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
	}
    
    public void onClickCancel(View button) {
    	this.finish();
    }
    
    /**
     * Builds a new game that starts from the position currently shown. Fields are copied from the
     * source game, and History and BoardData are then replaced below.
     */
    public void onClickStart(View button) {
        SavedGameBoard gameBoard = (SavedGameBoard)this.controller;
        SavedBoardGame sourceGame = gameBoard.game;
    	
        SavedBoardGame game = new SavedBoardGame();
        
        game.Title = sourceGame.Title;
        game.Description = sourceGame.Description;
        game.Created = sourceGame.Created;
        game.WhitePlayerDuration = sourceGame.WhitePlayerDuration;
        game.BlackPlayerDuration = sourceGame.BlackPlayerDuration;
        game.IsSinglePlayer = sourceGame.IsSinglePlayer;
        game.MyColorIsWhite = sourceGame.MyColorIsWhite;
        game.BeginWhites = sourceGame.BeginWhites;
        game.BoardData = sourceGame.BoardData;
        game.History = sourceGame.History;
        game.CustomData = sourceGame.CustomData;
        
        MoveHistory sourceHistory = gameBoard.history;
        MoveHistory history = null;
        
        try {
        	// Parsing a serialized copy gives a separate history, so stepping it forward leaves
        	// the reviewed history's position where it was.
        	history = MoveHistory.parse(sourceHistory.serialize());
        	history.setPosition(sourceHistory.position);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        // Replay the remaining moves to get the full history.
        while (history.position < history.moves.size()) {
        	history.stepForward();
        }
        game.History = history.serialize();
        
        // Board data comes from the live board state, that is, the position reached at the current
        // review step.
        game.BoardData = gameBoard.boardState.serialize();
        
        Move nextMove = null;
        
        // The side to move is taken from the move at the review position. At the end of the
        // history, BeginWhites keeps the value copied from the source game.
        if (sourceHistory.position < sourceHistory.moves.size()) {
        	nextMove = sourceHistory.moves.get(sourceHistory.position);
        }
        
        if (nextMove != null) {
        	game.BeginWhites = (nextMove.board == PieceColor.WHITE);
        }
        
    	GameRepository gameRepository = (GameRepository)AppHolder.instance;
        gameRepository.setComposedGame(game);
        
        this.finish();
    }
    
    /**
     * The position is advanced before the move is read, so moves.get(position - 1) is the move
     * just passed. From position 3 of 5, position becomes 4 and move 3 is played. If playing the
     * move throws, the position stays advanced.
     */
    public void onClickNext(View nextPieceButton) {
    	SavedGameBoard gameBoard = (SavedGameBoard)this.controller;
    	
    	boolean any = gameBoard.history.position < gameBoard.history.moves.size();
    	
    	Move nextMove = null;
    	
    	if (!any || gameBoard.history.moves.size() <= 0) {
    		nextMove = null;
    	}
    	else {
    		gameBoard.history.position++;
    		nextMove = gameBoard.history.moves.get(gameBoard.history.position - 1);
    	}
    	
    	if (nextMove != null) {
    		try {
    			CheckersRules rules = new CheckersRules(gameBoard.boardState);
    			rules.playMove(nextMove, true);
    			gameBoard.applyMoves(nextMove);
    		}
    		catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
    	this.refreshHistory();
    }
    
    /**
     * The position is decremented first and then the move at the new index is undone. From
     * position 3, position becomes 2 and move 2 is undone. Nothing happens at position 0.
     */
    public void onClickPrevious(View previousPieceButton) {
    	SavedGameBoard gameBoard = (SavedGameBoard)this.controller;
    	
    	boolean any = gameBoard.history.position > 0;
    	
    	Move move = null;
    	
    	if (!any || gameBoard.history.moves.size() <= 0) {
    		move = null;
    	}
    	else {
    		gameBoard.history.position--;
    		move = gameBoard.history.moves.get(gameBoard.history.position);
    	}
    	
    	if (move != null) {
    		try {
    			CheckersRules rules = new CheckersRules(gameBoard.boardState);
    			rules.undoMove(move);
    			gameBoard.applyMoves(move);
    		}
    		catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
    	this.refreshHistory();
    }
    
    /**
     * Wraps with modulo: with 3 games, index 2 becomes 3 % 3 = 0. A game missing from the list
     * keeps index -1, so nothing is selected.
     */
    public void onClickNextGame(View nextPieceButton) {
        GameRepository gameRepository = (GameRepository)AppHolder.instance;

        if (gameRepository != null) {
			SavedBoardGame selectedGame = this.game;
			
			int selectedGamePosition = gameRepository.getSavedGames().indexOf(selectedGame);
			
			if (selectedGamePosition >= 0) {
				++selectedGamePosition;
				selectedGamePosition = selectedGamePosition % gameRepository.getSavedGames().size();
			}
			
			final SavedBoardGame selectedItem = selectedGamePosition >= 0 ? gameRepository.getSavedGames().get(selectedGamePosition) : null;
			
			if (selectedItem != null) {
				this.game = selectedItem;
				this.controller = gameRepository.createListItem(this.game);
				this.showSelectedGame();
				// The controller is built fresh for the chosen game and its views are swapped in.
				// onSelected and onDeselected are then called around the history refresh.
				this.controller.onSelected();
				
				this.refreshHistory();
				
				this.controller.onDeselected();
			}
        }
    }
    
    public void onClickPreviousGame(View nextPieceButton) {
        GameRepository gameRepository = (GameRepository)AppHolder.instance;

        if (gameRepository != null) {
			SavedBoardGame selectedGame = this.game;
			
			int selectedGamePosition = gameRepository.getSavedGames().indexOf(selectedGame);
			
			if (selectedGamePosition >= 0) {
				--selectedGamePosition;
			}
			
			// Wraps to the last game, also when the current game is not in the list.
			if (selectedGamePosition == -1) {
				selectedGamePosition = gameRepository.getSavedGames().size() - 1;
			}
			
			final SavedBoardGame selectedItem = selectedGamePosition >= 0 ? gameRepository.getSavedGames().get(selectedGamePosition) : null;
			
			if (selectedItem != null) {
				this.game = selectedItem;
				this.controller = gameRepository.createListItem(this.game);
				this.showSelectedGame();
				this.controller.onSelected();
				
				this.refreshHistory();
				
				this.controller.onDeselected();
			}
        }
    }
    
    /**
     * The previous game is selected before removal, so the screen moves off the game that is being
     * deleted.
     */
    public void onClickRemoveGame(View removeGameButton) {
        GameRepository gameRepository = (GameRepository)AppHolder.instance;

        if (gameRepository != null) {
			SavedBoardGame selectedGame = this.game;
			
			this.onClickPreviousGame(null);
			
			gameRepository.getSavedGames().remove(selectedGame);
			// The game is also removed from its category list, keyed by hm1.c of its title, only
			// when hm1.a returns true for it. Saved games are persisted afterwards in either case.
			if (hm1.a(selectedGame)) {
				String category = hm1.c(selectedGame.Title);
				gameRepository.gamesByCategory.get(category).remove(selectedGame);
			}
			
			gameRepository.saveSavedGames();
        }
    }
}
