/*
 * Sets up a full-screen, title-less screen for opening positions (debuts). onCreate has the shared
 * GameRepository prepare them. The next and previous handlers move the static
 * GameRepository.currentDebut through getDebuts() by list index and copy the new selection into
 * this activity's currentDebut field. Cancel closes the screen.
 */
package elmelio.ui.games;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.checkers.game2.DebutPosition;
import elmelio.checkers.canadian.R;
import app.game.ui.GameRepository;
import app.util.AppHolder;

import java.util.List;

public class BoardGameDebutActivity extends Activity {
	
	public View boardView = null;
	public DebutPosition currentDebut = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// A window feature must be requested before setContentView, so these calls come before the
		// layout is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.board_game_debut);
		
		// The application instance is cast to GameRepository, and debuts are prepared before
		// anything reads them.
		GameRepository gameRepository = (GameRepository)AppHolder.instance;
		gameRepository.prepareDebuts();
		this.showDebuts(gameRepository);
	}
	
	public void showDebuts(GameRepository gameRepository) {
		if (gameRepository != null || gameRepository.getDebuts() != null) {
			throw null;
		}
	}
	
    public void onClickCancel(View button) {
    	this.finish();
    }
    
    public void onClickStart(View button) {
    	throw null;
    }
    
    public void onClickNext(View button) {
    	throw null;
    }
    
    public void onClickPrevious(View button) {
    	throw null;
    }
    
    public void onClickPlay(View button) {
    	throw null;
    }
    
    /**
     * Moves the selection one step forward without wrapping, so nothing changes at the last debut.
     * A current debut that is not in the list gives indexOf -1, so the first debut is chosen.
     */
    public void onClickNextDebut(View button) {
        GameRepository gameRepository = (GameRepository)AppHolder.instance;
    	
        if (gameRepository != null) {
        	// The selection is read from a static field, so every instance of this screen sees the
        	// same current debut.
        	DebutPosition currentDebut = GameRepository.currentDebut;
        	
        	DebutPosition position = null;
        	
        	if (currentDebut != null) {
        		List<DebutPosition> debutPositions = gameRepository.getDebuts();
        		int nextPosition = debutPositions.indexOf(currentDebut) + 1;
        		if (nextPosition < debutPositions.size()) {
        			GameRepository.currentDebut = debutPositions.get(nextPosition);
        			position = GameRepository.currentDebut;
        		}
        	}
        	
        	if (position != null) {
        		this.currentDebut = GameRepository.currentDebut;
        		throw null;
        	}
        }
    }
    
    /**
     * Moves one step back without wrapping. At index 0 previousPosition becomes -1 and nothing
     * changes, and the same happens when the current debut is not in the list (index -2).
     */
    public void onClickPreviousDebut(View button) {
    	
        GameRepository gameRepository = (GameRepository)AppHolder.instance;
    	
        if (gameRepository != null) {
        	DebutPosition currentDebut = GameRepository.currentDebut;
        	
        	DebutPosition position = null;
        	
        	if (currentDebut != null) {
        		List<DebutPosition> debutPositions = gameRepository.getDebuts();
        		int previousPosition = debutPositions.indexOf(currentDebut) - 1;
        		if (previousPosition >= 0) {
        			GameRepository.currentDebut = debutPositions.get(previousPosition);
        			position = GameRepository.currentDebut;
        		}
        	}
        	
        	if (position != null) {
        		this.currentDebut = GameRepository.currentDebut;
        		throw null;
        	}
        }
    }
}
