/*
 * Shows one puzzle from GameRepository.currentPuzzle, with its HTML description and a board view
 * the puzzle creates and binds. The next and previous handlers cycle the static current puzzle
 * through getPuzzles() with wrap-around, rebind the same board view and refresh the description.
 * Each change records puzzle.moveCount as the last puzzle id. A menu offers playing the position
 * as a new game, sharing a bug report, and toggling a star that is saved through the repository.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import b.b.b.a.j.a.hm1;

import elmelio.checkers.canadian.R;
import app.game.options.OptionListener;
import app.game.options.OptionsDialog;
import app.game.ui.GameRepository;
import app.game.ui.Puzzle;
import app.util.AppHolder;
import app.util.Callback;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BoardGamePuzzleActivity extends Activity {
	
	public View boardView = null;
	public Puzzle puzzle = null;
	
	/**
	 * The window is set up before super.onCreate and setContentView, because window features must
	 * be requested before content is added.
	 */
	public void onCreate(Bundle savedInstanceState) {
		
		this.setupWindow();
		
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.board_game_puzzle);
		
		GameRepository gameRepository = (GameRepository)AppHolder.instance;
        if (gameRepository != null) {
        	
        	// setPuzzle runs first so that the description, the view creation and the id below all
        	// use the same puzzle.
        	this.setPuzzle(GameRepository.currentPuzzle);
        	
        	RelativeLayout boardContainer = (RelativeLayout) findViewById(R.id.boardContainer);
        	
        	this.showDescription();
        	
        	this.boardView = this.puzzle.createView(this, false);
    		
    		// The board view fills the parent's width and starts with a fixed height of 100
    		// pixels.
    		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
    				LinearLayout.LayoutParams.FILL_PARENT,
    				100);
    		
    		layoutParams.setMargins(0, 0, 0, 0);
    		this.boardView.setLayoutParams(layoutParams);
    		
    		boardContainer.addView(this.boardView);
    		
    		RelativeLayout parent = (RelativeLayout)(findViewById(R.id.puzzlesParent));
    		
    		this.puzzle.bindViews(this, parent, boardContainer);
    		
    		// The id stored for the puzzle is its moveCount field.
    		gameRepository.setLastPuzzleId(this.puzzle.moveCount);
        }
	}

	public void showDescription() {
		final TextView description = (TextView) findViewById(R.id.puzzleDescription);
		description.setText(Html.fromHtml(this.puzzle.getDescription()));
	}

	public void setupWindow() {
		this.requestFullscreen();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public void requestFullscreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public void onClickGoBack(View button) {
		this.finish();
	}
	
	public void onClickMenu(View button) {
		
		final OptionsDialog optionsDialog = new OptionsDialog(button.getContext());
		
		optionsDialog.addItem(R.string.term_button_play);
		optionsDialog.addItem(R.string.term_button_report_bug);
		// The star item is added as plain text, not as a string resource, so it is matched by
		// number below rather than by result.
		optionsDialog.addItem("★ ☆ ★");
		
		button.getContext();
		final View anchor = button;
		
		optionsDialog.show(new OptionListener() {
			
			@Override
			public void onOptionSelected(int number, int result) {
		
				if (result == R.string.term_button_play) {
					BoardGamePuzzleActivity.this.onClickPlay(anchor);
				}
				else if (result == R.string.term_button_report_bug) {
					BoardGamePuzzleActivity.this.onClickReportBug(anchor);
				}
				else if (number == 2) {
					BoardGamePuzzleActivity.this.onClickStar(anchor);
				}
				
			}
		});
	}
	
	public void onClickRefresh(View button) {
		this.puzzle.unbindView(this, this.boardView);
	}
	
	/**
	 * The move to the next puzzle happens only inside the callback that the puzzle's runCallback
	 * receives.
	 */
	public void onClickNext(View button) {
		final BoardGamePuzzleActivity owner = this;
		
		this.puzzle.runCallback(new Callback() {
			
			@Override
			public void onResult(Object result) {
				GameRepository gameRepository = (GameRepository)AppHolder.instance;
		        if (gameRepository != null) {
		        	Puzzle nextPuzzle = null;
		        	
		        	Puzzle currentPuzzle = GameRepository.currentPuzzle;
		        	if (currentPuzzle != null) {
		        		// Wraps to the first puzzle after the last one. A current puzzle missing
		        		// from the list gives index -1, which also leads to get(0).
		        		int currentIndex = gameRepository.getPuzzles().indexOf(currentPuzzle);
		        		if (currentIndex < gameRepository.getPuzzles().size() - 1) {
		        			nextPuzzle = gameRepository.getPuzzles().get(currentIndex + 1);
		        		}
		        		else {
		        			nextPuzzle = gameRepository.getPuzzles().get(0);
		        		}
		        		GameRepository.currentPuzzle = nextPuzzle;
		        	}
		        	
		        	if (nextPuzzle != null) {
		        		
		        		BoardGamePuzzleActivity.this.setPuzzle(GameRepository.currentPuzzle);
		        		
		        		BoardGamePuzzleActivity.this.puzzle.bindView(owner, BoardGamePuzzleActivity.this.boardView);
		        		
		        		BoardGamePuzzleActivity.this.showDescription();
		        		
		        		gameRepository.setLastPuzzleId(BoardGamePuzzleActivity.this.puzzle.moveCount);
		        	}
		        }
			}
		});
	}
	
	/**
	 * Unlike onClickNext, this changes the puzzle at once, without going through runCallback.
	 */
	public void onClickPrevious(View button) {
		GameRepository gameRepository = (GameRepository)AppHolder.instance;
        if (gameRepository != null) {
        	Puzzle previousPuzzle = null;
        	Puzzle currentPuzzle = GameRepository.currentPuzzle;
        	if (currentPuzzle != null) {
        		int currentIndex = gameRepository.getPuzzles().indexOf(currentPuzzle);
        		if (currentIndex > 0) {
        			previousPuzzle = gameRepository.getPuzzles().get(currentIndex - 1);
        		}
        		else {
        			// At index 0, or when the current puzzle is not in the list, the choice wraps
        			// to the last puzzle.
        			previousPuzzle = gameRepository.getPuzzles().get(gameRepository.getPuzzles().size() - 1);
        		}
        		GameRepository.currentPuzzle = previousPuzzle;
        	}
        	
        	if (previousPuzzle != null) {
        		this.setPuzzle(GameRepository.currentPuzzle);
        		
        		this.puzzle.bindView(this, this.boardView);
        		
        		final TextView description = (TextView) findViewById(R.id.puzzleDescription);
        		description.setText(Html.fromHtml(this.puzzle.getDescription()));
        		
        		gameRepository.setLastPuzzleId(this.puzzle.moveCount);
        	}
        }
	}
	
	public void onClickPlay(View button) {
		
        // The new game starts with white to move, and the puzzle's title is used as its board
        // data. The game is handed to the repository before the screen closes.
        SavedBoardGame game = new SavedBoardGame();
        
        game.BeginWhites = true;
        game.BoardData = this.puzzle.title;
    	
    	GameRepository gameRepository = (GameRepository)AppHolder.instance;
        gameRepository.setComposedGame(game);
        
        this.finish();
	}
	
	public void onClickStar(View button) {
		GameRepository gameRepository = (GameRepository)AppHolder.instance;
        if (gameRepository != null) {
        	this.setPuzzle(GameRepository.currentPuzzle);
        	this.puzzle.starred = !this.puzzle.starred;
        	int puzzleId = this.puzzle.moveCount;
        	
        	// The starred list is loaded lazily from preferences the first time it is needed. If
        	// the stored text is empty or cannot be read, it stays an empty list.
        	if (gameRepository.starredPuzzles == null) {
    	        gameRepository.starredPuzzles = new ArrayList<Integer>();
    	        
    	        String stored = gameRepository.preferences.getString(
    				"StarredPuzzlesKey", "");
    	
    			if (!StringUtils.isEmpty(stored)) {
    				try {
    					gameRepository.starredPuzzles = (List) hm1.b(stored);
    	             } catch (Exception e) {
    	                e.printStackTrace();
    	             }
    			}
        	}
        	
        	if (!gameRepository.starredPuzzles.contains(puzzleId)) {
        		gameRepository.starredPuzzles.add(puzzleId);
        	}
        	else {
        		// The cast to Object makes List.remove delete the id by value rather than treating
        		// it as an index.
        		gameRepository.starredPuzzles.remove((Object)puzzleId);
        	}
        	
			// Both the starred flag on the puzzle and the id list have been toggled before saving,
			// and the description is then set again from the puzzle.
			gameRepository.saveStarredPuzzles();
			
			final TextView description = (TextView) findViewById(R.id.puzzleDescription);
			description.setText(Html.fromHtml(this.puzzle.getDescription()));
        }
	}
	
	public void onClickReportBug(View button) {
        GameRepository gameRepository = (GameRepository)AppHolder.instance;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String subject = "Puzzle issue";
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject );
		
		// The shared text holds a localized invitation, a store link built from this package name,
		// and the puzzle's number and title, followed by a prompt for the user's solution or
		// issue.
		String link = gameRepository.localize(R.string.term_text_try_app) + "\n\n" + "https://play.google.com/store/apps/details?id=" + this.getPackageName() + "\n\n";
		
        link += "\nPuzzle: #" + this.puzzle.number;
		
        link += "\nBoard: " + this.puzzle.title;
		
        link += "\nProposed solution/issue: \n";
		
        shareIntent.putExtra(Intent.EXTRA_TEXT, link);

        startActivity(Intent.createChooser(shareIntent, subject));
	}
	
	/**
	 * Also stores this activity on the puzzle, so the puzzle can reach the screen that shows it.
	 */
	public void setPuzzle(Puzzle puzzle) {
		this.puzzle = puzzle;
		this.puzzle.activity = this;
	}
}
