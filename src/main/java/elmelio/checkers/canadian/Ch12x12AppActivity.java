/*
 * Android activity that builds the checkers screen: in onCreate it connects a board view, a
 * preferences-backed repository, an online controller and a CheckersScreen controller, then routes
 * buttons, the options menu and the settings dialog to them. The game lives in the CheckersScreen
 * held in the inherited screen field, and most methods cast that field and act on its game,
 * history and repository. A started game is written to preferences in onStop. A composed position
 * left in the repository is loaded by whichever of onCreate or onResume sees it first, since both
 * clear it before loading. Banner and interstitial ads are set up once at creation, and the banner
 * is rebuilt whenever the ad manager reports that ads are loaded.
 */
package elmelio.checkers.canadian;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.checkers.game.AdController;
import app.checkers.game.BannerAdListener;
import app.checkers.game.CanadianGame;
import app.checkers.game.CanadianRepository;
import app.checkers.game.CheckersScreen;
import app.checkers.game.SkinCatalog;
import app.checkers.game.StartupTask;
import app.checkers.game2.Board;
import app.checkers.game2.Game;
import app.checkers.game2.GameStatus;
import app.net.protocol.AdManager;
import app.net.protocol.PersonalInfoDialog;
import app.net.protocol.Settings;
import app.net.protocol.TimerClickListener;
import app.engine.online.base.BaseActivity;
import app.engine.online.dialogs.ChatLauncher;
import app.engine.online.dialogs.GamesHistory;
import app.engine.online.matchmaking.MatchmakingController;
import app.velreza.search.MoveHistory;
import app.velreza.search.impl.CheckersRules;
import app.game.ButtonsHost;
import app.game.BaseDialog;
import app.game.options.OptionListener;
import app.game.options.OptionsDialog;
import app.game.pieces.PieceInfo;
import app.game.ui.DialogOkListener;
import app.game.ui.DifficultyListener;
import app.game.ui.Features;
import app.game.ui.GameRepository;
import app.net.protocol.GameScreen;
import app.game.ui.LoadCallback;
import app.game.ui.ParentalControlListener;
import app.game.ui.PuzzleDialog;
import app.game.ui.SettingsDialog;
import app.game.ui.SkinChangeListener;
import app.game.ui.SkinPrevListener;
import app.game.ui.StatsScreen;
import app.game.ui.GameDialogs;
import app.game.ui.files.GameFiles;
import app.util.AppHolder;
import app.util.Callback;
import app.util.StringUtils;
import app.util.Threads;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.BoardGamePuzzleActivity;
import elmelio.ui.games.ComposeBoardActivity;
import elmelio.ui.games.SavedBoardGame;

/**
 * setupButtons rebinds the toolbar buttons by id and is called from onCreate, resumeSavedGame and
 * several menu options.
 */
public class Ch12x12AppActivity extends BaseActivity implements ButtonsHost {

	/**
	 * Set once in onCreate from the gameBoard view; the settings callback finds the same view
	 * again with findViewById instead of reading this field.
	 */
	public Ch12x12BoardView 			boardView;
    
	/**
	 * onCreate always stores a CheckersScreen in screen, so this cast holds once onCreate has run.
	 */
	public static CheckersScreen getGameController(Ch12x12AppActivity activity) {
		return (CheckersScreen)activity.screen;
	}

	public static void launchPuzzle(Ch12x12AppActivity activity) {
		activity.showPuzzles();		
	}
	
    /**
     * The callback ignores the dialog's result and starts BoardGamePuzzleActivity with an Intent
     * that carries no extras.
     */
    public final void showPuzzles() {

    	PuzzleDialog.showPuzzleDialog(this, (GameRepository) AppHolder.instance, new Callback() {

			@Override
			public void onResult(Object result) {
				Intent intent = new Intent(Ch12x12AppActivity.this, BoardGamePuzzleActivity.class);
				Ch12x12AppActivity.this.startActivity(intent);
			}
    	});
	}

	@Override
	public void onStop() {
		super.onStop();
		
    	CheckersScreen ctrl = (CheckersScreen) screen;
		if(ctrl != null && ctrl.game != null && ctrl.game.status == GameStatus.Started) {
			
			Game.GameRecord record = ctrl.game.getRecord();
	    	
			// Each key gets its own edit and commit, so every value is written synchronously
			// before the next one.
			repository.prefs.edit().putBoolean("SavedGameIsSinglePlayer", ctrl.enabled).commit();
			repository.setGameLabel(record.label);
			
			// Sides are saved as booleans compared against Board.WHITE; for example, a human
			// playing white stores SavedGameMyCheckersAreWhites as true.
			repository.prefs.edit().putBoolean("SavedGameBeginWhites", record.sideToMove == Board.WHITE).commit();
			repository.prefs.edit().putBoolean("SavedGameMyCheckersAreWhites", record.humanSide == Board.WHITE).commit();

			MoveHistory history = ctrl.game.history;
			if(history != null) {
				// With no history, the previous value of ExtentedSavedGameHistory is left as it
				// was.
				repository.prefs.edit().putString("ExtentedSavedGameHistory", history.serialize()).commit();
			}
			
			repository.saveSession();			
		}
		else {
			repository.setGameLabel("");
		}
	}
	
	/**
	 * Premium users get no banner. Every other call builds a new AdView, puts it in fbView2 in place
	 * of the last one and replaces the controller's reference.
	 */
	public final void showBannerAd() {
		
		AdController adCtrl = AdController.getInstance();
		
		if(!adCtrl.settings.isPremium()) {		      
			adCtrl.bannerAd = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
			
			// Add the ad view to your activity layout
			LinearLayout adContainer = (LinearLayout) findViewById(R.id.fbView2);
			adContainer.removeAllViews();
			adContainer.addView(adCtrl.bannerAd);

			// Request an Ad
			AdView.AdViewLoadConfigBuilder loadBuilder = adCtrl.bannerAd.buildLoadAdConfig()
					.withAdListener(new BannerAdListener(adCtrl));
			
			adCtrl.bannerAd.loadAd(loadBuilder.build());
		}
	}

	/**
	 * The current game is written into the settings with the side assignment taken from
	 * record.humanSide. It is marked as not fresh and then restarted from those settings. Nothing
	 * happens when there is no game.
	 */
	public void swapSides() {
		
		// screen is cast and dereferenced without a null check, so this must only run after
		// onCreate.
		CheckersScreen gameScreen = (CheckersScreen)screen;		
		if(gameScreen.game != null) {
			
			Game.GameRecord record = gameScreen.game.getRecord();
			gameScreen.repository.setSinglePlayer(gameScreen.enabled);
			gameScreen.repository.setGameLabel(record.label);
			
			gameScreen.repository.setBeginsWhite(record.sideToMove == Board.WHITE);
			// Both setters receive true when the human played white, so a white player is recorded
			// as black for the restart below.
			gameScreen.repository.setMyCheckersBlack(record.humanSide == Board.WHITE);
			gameScreen.repository.setHumanIsBlack(record.humanSide == Board.WHITE);
	    	
			// SavedIsFreshGame is set to false and the history is stored before startNewGame reads
			// the settings.
			gameScreen.repository.prefs.edit().putBoolean("SavedIsFreshGame", false).commit();
			MoveHistory history = gameScreen.game.history;
			if(history != null) {
				gameScreen.repository.setHistory(history.serialize());
			}
			
			try {
				// A failed restart is only printed, and the settings written above stay in place.
				gameScreen.startNewGame(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    
    	// The services and the web client id are set before super.onCreate, so they are in place
    	// before the base class's own onCreate code runs.
    	initServices();

    	String clientId = getString(R.string.default_web_client_id);
    	setWebClientId(clientId);    	    	
    	
    	super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.main);
        
        TextView txtTimerBlack = (TextView) findViewById(R.id.txtTimemout);
        boardView = (Ch12x12BoardView) findViewById(R.id.gameBoard);
        TextView scoreView = (TextView) findViewById(R.id.txtLeftCounter);
        CheckersGadgetView whitesPanel = (CheckersGadgetView) findViewById(R.id.checkersBottomGadget);

        PieceInfo info = SkinCatalog.getInstance(this).getPieceInfo();
        // The panel is loaded with the four images of the current skin; the settings callback
        // later reloads it with the same four images after a skin change.
        whitesPanel.loadFigures(30, info.lightFigure, info.darkFigure, info.lightKing, info.darkKing);

        // The repository is created before anything that reads settings: board coordinates, the
        // online controller and the screen all take it.
        repository = new CanadianRepository(this);

        boardView.setActivity(this);
        boardView.showCoordinates = repository.isNumbersShown();

        // The online controller and the screen refer to each other. The screen gets the controller
        // in its constructor, and the controller gets the screen right after.
        onlineController = new CanadianGame(this, repository);
        screen = new CheckersScreen(this, boardView, whitesPanel, txtTimerBlack, repository, onlineController, this);
        onlineController.screen = screen;

        // isAutoLoginEnabled returns false here. So when no composed game is pending, the stored
        // game is resumed unless the AutologinKey preference is true.
        if(!resumeSavedGame()) {
        	if(!isAutoLoginEnabled() && !repository.prefs.getBoolean("AutologinKey", false)) {
        		((CheckersScreen) screen).resumeGame();
        	}
        }

        setupButtons();

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        // Timers and game buttons start hidden.
        setTimersVisible(false);
        setButtonsVisible(false);

        AdController.getInstance().attach(this);
        AdManager adManager = AdManager.getInstance();
        adManager.initAds(this);

        adManager.loadInterstitial(this, "ca-app-pub-0000000000000000/0000000000", null);
        // onAdsLoaded rebuilds the banner through refreshBannerAd, while onBannerRefresh is given
        // a callback that does nothing.
        adManager.onAdsLoaded = new Callback() {

			@Override
			public void onResult(Object result) {
				refreshBannerAd(Ch12x12AppActivity.this);				
			}        	
        };
        
        adManager.onBannerRefresh = new Callback() {

			@Override
			public void onResult(Object result) {
			}        	
        };

        boolean bannerReady = adManager.showBanner(this, bannerView(), false, null, null);
        
        // When the ad manager cannot show its banner in bannerView(), the AdView banner from
        // showBannerAd is used instead.
        if(!bannerReady) {
        	showBannerAd();
        }
        
        // StartupTask runs 300 ms later, after the screen and ads are set up; btnPlay_Click posts
        // the same task with a 1 ms delay.
        Threads.runDelayed(this, 300, new StartupTask(this));
    }
	
    @Override
    public void setupButtons() {
    	
    	bindNewGame(R.id.btnNewGame);
    	bindUndo(R.id.btnUndo);
    	bindSurrender(R.id.btnSurrender);
    	bindProposeDraw(R.id.btnProposeDraw);
   	 	bindRematch(R.id.btnRematch);
   	 	bindChat(R.id.btnChat);
    	bindSettings(R.id.btnSettings);
        
    	// The review button is always hidden in this activity, whatever the other bindings do.
    	Button btnReview = (Button) findViewById(R.id.btnReview);
    	btnReview.setVisibility(View.GONE);
        
        bindMenu(R.id.btnMenu);        
        bindDisconnect(R.id.btnDisconnect);
    }
	
	public void btnSave_Click(View view) {
		
		// Any exception from building or saving the snapshot is dropped without a message, and a
		// null snapshot writes nothing.
		try {
	    	CheckersScreen gameScreen = (CheckersScreen) screen;
	    	SavedBoardGame snapshot = gameScreen.createSavedGame();
	    	if(snapshot != null) {
	    		GameFiles.save(gameScreen.context, gameScreen.repository, snapshot);
	    	}
		} catch (Exception e) {
		}
	}
	
	public void btnPlay_Click(View view) {
		
		try {
			Threads.runDelayed(this, 1, new StartupTask(this));
			// The max-capturing preference is copied into the static rule default before
			// beginSession, so the new session starts with the current setting.
			CheckersRules.defaultMaxCapturing = repository.isMaxCapturing();
			
			((CheckersScreen) screen).beginSession(true);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public void btnUndo_Click(View view) {

		// Four cases are tried in order, and at most one runs. They depend on single-player mode
		// (enabled), whose turn it is, the history size and whether the game has ended.
		CheckersScreen ctrl = (CheckersScreen) screen;
		if(ctrl.game != null) {
			try {
				boolean active = ctrl.getLocalPlayer().active;
				// Computed before any branch so the ended-game case knows who moved last; any
				// exception here or below is printed and nothing more is undone.
				boolean lastMoveIsMine = ctrl.game.history.getLastMove().side == ctrl.getLocalPlayer().side;

				// Against the computer the opponent's reply is taken back together with the player's move
				if(ctrl.enabled && ctrl.getLocalPlayer().active && ctrl.game.history.size() > 1
						&& !ctrl.game.isOpponentTurn()) {
					ctrl.game.undoTwoMoves();
				}
				else if(ctrl.enabled && ctrl.getLocalPlayer().active && ctrl.game.history.size() > 0
						&& ctrl.game.isOpponentTurn()) {
					ctrl.game.undoMove();
				}
				else if(ctrl.enabled && ctrl.game.history.size() > 0
						&& ctrl.game.status == GameStatus.Ended) {
					if(lastMoveIsMine) {
						ctrl.game.undoMove();
					}
					else {
						ctrl.game.undoTwoMoves();
					}
					ctrl.getLocalPlayer().activate();
				}
				else if(!ctrl.enabled && ctrl.game.history.size() > 0) {
					ctrl.game.undoMove();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onResume() {

		super.onResume();
		
		// The composed position is cleared before loading, so a later resume does not load the
		// same position again.
		SavedBoardGame game = repository.getComposedGame();
		if(game != null) {
			repository.clearComposedGame();
			
			((CheckersScreen) screen).loadGame(game);
		}
	}
	
	@Override
	public void btnMenu_Click(View view) {

		showMenu();
	}

	/**
	 * Static wrapper used by the onAdsLoaded callback set in onCreate.
	 */
	public static void refreshBannerAd(Ch12x12AppActivity activity) {
		activity.showBannerAd();		
	}

	@Override
	public void btnStats_Click(View view) {

		StatsScreen.showStats(this, repository, null);
	}

	@Override
	public void showMenu() {
		
		// While the menu is locked, the menu button does nothing.
		if(repository.isMenuLocked()) {
			return;
		}

		OptionsDialog dialog = new OptionsDialog(this);

		// The online list needs both an online setting and a live session; otherwise the offline
		// list below is built.
		if(repository.isOnline() && onlineController.hasOnlineSession()) {
			
			if(onlineController.hasGamesHistory()) {
				dialog.addOption(R.string.term_menu_games_history);
			}
			
			dialog.addOption(R.string.term_online_about_me);
			dialog.addOption(R.string.term_online_about_opponent);
			dialog.addOption(R.string.term_online_leaderboard);

			dialog.addOption(R.string.term_button_settings);
			
			
			dialog.addOption(R.string.term_menu_turn_off_timer);
			dialog.addOption(R.string.term_button_chat);
		}
		else {
			
			if(onlineController.hasGamesHistory()) {
				dialog.addOption(R.string.term_menu_games_history);
			}
			
	        dialog.addOption(R.string.term_menu_my_game_position);

	        // Swap sides is offered only when there is no games history.
	        if(!onlineController.hasGamesHistory()) {
	        	dialog.addOption(R.string.term_button_swap_sides);
	        }
	        
	        dialog.addOption(R.string.term_menu_save_game);
	        dialog.addOption(R.string.term_menu_load_game);

			dialog.addOption(R.string.term_menu_stats);
		}

		final Context context = this;
		// The listener matches on the string resource id of the chosen option, not on its position
		// in the list.
		dialog.setOnOptionSelectedListener(new OptionListener() {
            @Override
            public void onOptionSelected(int position, final int termId) {
            	
            	if(termId == R.string.term_menu_games_history) {
            		GamesHistory.show(Ch12x12AppActivity.this, getGameSettings(Ch12x12AppActivity.this));
            	}
            	else if(termId == R.string.term_button_swap_sides) {
            		swapSides();
            	}
            	else if(termId == R.string.term_button_chat) {
            		// The chat branch casts the online controller to MatchmakingController, so it
            		// depends on that runtime type.
            		MatchmakingController ctrl = (MatchmakingController) onlineController;
            		ChatLauncher.openChat(context, getGameSettings(Ch12x12AppActivity.this), ctrl.chatInfo.chatId);
            	}
            	else if(termId == R.string.term_menu_vip) {
            		setupButtons();
            	}
            	else if(termId == R.string.term_menu_turn_off_timer) {
            		
            		// A confirmation is shown only while the timer is still on; TimerClickListener
            		// receives the answer.
            		if(getOnlineController(Ch12x12AppActivity.this) != null) {
            			Settings online = onlineController;
            			if(!online.timerOff) {
            				GameDialogs.YesNo.show(online.context, R.string.term_menu_turn_off_timer,
            						R.string.term_message_approve_turn_off_timer, R.string.term_button_yes,
            						R.string.term_button_cancel, new TimerClickListener(online), null);
            			}
            		}
            	}
            	else if(termId == R.string.term_menu_enable_chat) {
            		getGameSettings(Ch12x12AppActivity.this).enableChat();
            		setupButtons();
            	}
            	else if(termId == R.string.term_menu_disable_chat) {
            		getGameSettings(Ch12x12AppActivity.this).disableChat();
            		setupButtons();
            	}
            	else if(termId == R.string.term_online_about_me) {
            		if(getOnlineController(Ch12x12AppActivity.this) != null) {
            			PersonalInfoDialog.showOwnInfo(onlineController, repository);
            		}
            	} else if(termId == R.string.term_online_about_opponent) {
            		if(getOnlineController(Ch12x12AppActivity.this) != null)
            			onlineController.showOpponentInfo();
            	} else if(termId == R.string.term_online_leaderboard) {
            		if(getOnlineController(Ch12x12AppActivity.this) != null)
            			onlineController.showLeaderboard();
            	}else if(termId == R.string.term_button_settings) {
            		// Settings and stats reuse the button handlers, passing a null view.
            		btnSettings_Click(null);
            	}
            	else if(termId == R.string.term_menu_stats) {
            		btnStats_Click(null);
                }
                else if(termId == R.string.term_menu_my_game_position) {
                	
                	Intent intent = new Intent(Ch12x12AppActivity.this, ComposeBoardActivity.class);
					startActivity(intent);
            	}
                else if(termId == R.string.term_menu_save_game) {

                	// Same save path as btnSave_Click, but here exceptions are not caught.
                	CheckersScreen gameScreen = getGameController(Ch12x12AppActivity.this);
                	SavedBoardGame snapshot = gameScreen.createSavedGame();
                	if(snapshot != null) {
                		GameFiles.save(gameScreen.context, gameScreen.repository, snapshot);
                	}
                }
                else if(termId == R.string.term_menu_load_game) {
                	GameFiles.load(context, Ch12x12AppActivity.this, getGameSettings(Ch12x12AppActivity.this), new LoadCallback() {

						@Override
						public void onLoad(SavedBoardGame game) {
							try {
								// A game that cannot be restored shows an error dialog instead of
								// changing the board.
								getGameController(Ch12x12AppActivity.this).restoreGameState(game);
							} catch (Exception e) {
								BaseDialog.showMessage(context, R.string.term_error_header, R.string.term_error_message_imposible_load_game, R.string.term_button_cancel);
								e.printStackTrace();
							}							
						}        		
                	});
                }
            	else if(termId == R.string.term_menu_solve_composition) {
            		launchPuzzle(Ch12x12AppActivity.this);
            	}
            }
        });
        dialog.show();
	}

	/**
	 * Static getters for the activity's fields. The null checks in showMenu all test the same
	 * controller.
	 */
	public static GameRepository getGameSettings(Ch12x12AppActivity activity) {
		return activity.repository;
	}

	public static Settings getOnlineController(Ch12x12AppActivity activity) {
		return activity.onlineController;
	}

	public static GameScreen getGameState(Ch12x12AppActivity activity) {
		return activity.screen;
	}
	
	/**
	 * Always false here, which makes onCreate's resume check depend only on the AutologinKey
	 * preference.
	 */
	public boolean isAutoLoginEnabled() {
		return false;
	}
	
	public void btnSettings_Click(View view) {

		final GameRepository repo = repository;
		
		// Handed to DialogOkListener on the OK button; it applies the stored settings to the
		// running screen and board.
		final Callback onSettingsChanged = new Callback() {

			@Override
			public void onResult(Object result) {
				CheckersScreen gameState = (CheckersScreen) getGameState(Ch12x12AppActivity.this);
				// The board view is rebound to the current game's board, or to null when there is
				// no game.
				if(gameState.game != null) {
					((Ch12x12BoardView) findViewById(R.id.gameBoard)).setGame(((CheckersScreen) screen).game.board);
				}
				else {
					((Ch12x12BoardView) findViewById(R.id.gameBoard)).setGame(null);							
				}

				CheckersGadgetView whitesPanel = (CheckersGadgetView) findViewById(R.id.checkersBottomGadget);
				PieceInfo info = SkinCatalog.getInstance(Ch12x12AppActivity.this).getPieceInfo();
				whitesPanel.reload(info.lightFigure, info.darkFigure, info.lightKing, info.darkKing);
				
				CheckersScreen gameScreen = getGameController(Ch12x12AppActivity.this);
				if(gameScreen.aiPlayer != null) {
					// The AI depth changes, with a toast, only when the stored difficulty differs.
					// For example, depth 3 with difficulty 5 sets depth 5 and shows one toast,
					// while equal values show nothing.
					if(gameScreen.aiPlayer.depth != gameScreen.repository.getDifficulty()) {
						gameScreen.aiPlayer.depth = gameScreen.repository.getDifficulty();							
						Toast.makeText(gameScreen.context, R.string.term_toast_difficulty_changed, Toast.LENGTH_SHORT).show();
					}
				}
				
				((Ch12x12BoardView) findViewById(R.id.gameBoard)).showCoordinates = repository.isNumbersShown();
				((Ch12x12BoardView) findViewById(R.id.gameBoard)).refresh();

				Button btnUndo = (Button)findViewById(R.id.btnUndo);
				// Undo is hidden when playing online or when undo is disabled in the settings, and
				// visible otherwise.
				btnUndo.setVisibility(repository.isOnline() || repository.isDisableUndoMove() ? View.GONE : View.VISIBLE);

				if(!repository.isOnline()) {
					// Only offline does the max-capturing choice set both the current and the
					// default rule flag; online both flags are left untouched.
					CheckersRules.maxCapturing = CheckersRules.defaultMaxCapturing = repository.isMaxCapturing(); 
                }
			}
		};

		// Each control below is filled from the repository or preferences. It is hidden when the
		// repository or Features reports it unsupported, and several are hidden unconditionally.
		SettingsDialog dialog = new SettingsDialog(this);

		CheckBox boxParentalControl = (CheckBox)dialog.findViewById(R.id.parentalControlBox);
		boxParentalControl.setOnClickListener(new ParentalControlListener(boxParentalControl, this, repo, dialog));
		
		Button btnOK = (Button) dialog.findViewById(R.id.dialogButtonOK);
        btnOK.setOnClickListener(new DialogOkListener(repo, dialog, this, onSettingsChanged));
        
		CheckBox boxDarkCells = (CheckBox) dialog.findViewById(R.id.boxDarkCells);
		if(repo.darkCellsSupported) {
	        // DarkCellsKey defaults to true when it was never saved.
	        boolean useDarkCells = repo.prefs.getBoolean("DarkCellsKey", true);
	        boxDarkCells.setChecked(useDarkCells);
		}
		else {
			boxDarkCells.setVisibility(View.GONE);
		}
		
		CheckBox boxImmersiveMode = (CheckBox) dialog.findViewById(R.id.immersiveModeBox);
        boxImmersiveMode.setVisibility(View.GONE);
        
		CheckBox boxUseRandom = (CheckBox) dialog.findViewById(R.id.randomBox);
		boxUseRandom.setVisibility(View.GONE);
		
		CheckBox boxChoose = (CheckBox) dialog.findViewById(R.id.chooseRulesBox);
		// chooseRulesBox is the only control checked for null, so the dialog still opens when the
		// layout lacks it.
		if(boxChoose != null) {
			boxChoose.setVisibility(View.GONE);
		}
		
		CheckBox boxUseParentalControl = (CheckBox) dialog.findViewById(R.id.parentalControlBox);
		if(repo.parentalControlEnabled) {
			// Checked whenever a non-empty parental code is stored.
			boxUseParentalControl.setChecked(!StringUtils.isEmpty(repo.getParentalCode()));
		}
		else {
			boxUseParentalControl.setVisibility(View.GONE);
		}
		
		CheckBox boxMandatoryJumps =  (CheckBox) dialog.findViewById(R.id.boxMandatoryJumps);
		boxMandatoryJumps.setVisibility(View.GONE);
		
		CheckBox boxShowSquareNumbers = (CheckBox) dialog.findViewById(R.id.numbersBox);
		boolean useNumbers = repo.isNumbersShown();
		boxShowSquareNumbers.setChecked(useNumbers);
		if(!repo.numbersSupported) {
			boxShowSquareNumbers.setVisibility(View.GONE);
		}

		CheckBox boxShowFigures = (CheckBox) dialog.findViewById(R.id.boxShowBiggerFigures);
		boolean showFigures = repo.prefs.getBoolean("ShowBiggerFigures", repo.biggerFiguresDefault);
		boxShowFigures.setChecked(showFigures);
		
		if(!repo.biggerFiguresSupported) {
			boxShowFigures.setVisibility(View.GONE);
		}
        
		CheckBox boxFlipHorizontally = (CheckBox) dialog.findViewById(R.id.boxFlipHorizontally);
		boxFlipHorizontally.setChecked(repo.isFlipHorizontal());
		if(!Features.flipHorizontalSupported) {			
			boxFlipHorizontally.setVisibility(View.GONE);
		}
		
		CheckBox boxFlipVertically = (CheckBox) dialog.findViewById(R.id.boxFlipVertically);
		boolean flipVertical = repo.prefs.getBoolean("FlipBoardVerticallyKey", false);
		boxFlipVertically.setChecked(flipVertical);
		boxFlipVertically.setVisibility(View.GONE);

		CheckBox boxAutoDice = (CheckBox) dialog.findViewById(R.id.autoDiceBox);
		boolean autoChooseDice = repo.prefs.getBoolean("AutoDiceKey", true);
		boxAutoDice.setChecked(autoChooseDice);
		if(!repo.autoDiceSupported) {
			boxAutoDice.setVisibility(View.GONE);
		}

		CheckBox boxLongMoves = (CheckBox) dialog.findViewById(R.id.longMovesBox);
		boolean useLongMoves = repo.prefs.getBoolean("LongMovesKey", true);
		boxLongMoves.setChecked(useLongMoves);
		
		if(!repo.longMovesSupported) {
			boxLongMoves.setVisibility(View.GONE);
		}
		
		CheckBox boxQuickMoves = (CheckBox) dialog.findViewById(R.id.quickMovesBox);
		boxQuickMoves.setChecked(repo.isQuickMoves());
		boxQuickMoves.setVisibility(View.GONE);
		
		CheckBox talkBack = (CheckBox) dialog.findViewById(R.id.boxTalkBack);
		talkBack.setChecked(repo.prefs.getBoolean("TalkBackKey", false));
		talkBack.setVisibility(View.GONE);
		
		CheckBox chkMaxCapturing = (CheckBox) dialog.findViewById(R.id.maxCapturingBox);
		chkMaxCapturing.setChecked(repo.isMaxCapturing());
		if(!Features.maxCapturingSupported) {
			chkMaxCapturing.setVisibility(View.GONE);
		}		
		
		CheckBox chkDoublingCube = (CheckBox) dialog.findViewById(R.id.doublingCubeBox);
        boolean doublingCube = repo.prefs.getBoolean("DoublingCubeKey", false);
        chkDoublingCube.setChecked(doublingCube);
        if(!repo.doublingCubeSupported) {
        	chkDoublingCube.setVisibility(View.GONE);
        }
		
		CheckBox chkPlaySound = (CheckBox) dialog.findViewById(R.id.playSoundsBox);
		chkPlaySound.setChecked(repo.isPlaySounds());
		
		CheckBox highlightCells = (CheckBox) dialog.findViewById(R.id.highlightCellsBox);			
		boolean checked = repo.isHighlightCells();
		highlightCells.setChecked(checked);
		if(!repo.highlightCellsSupported) {
			highlightCells.setVisibility(View.GONE);
		}		
		
		CheckBox highlightHome = (CheckBox) dialog.findViewById(R.id.highlightHome);			
		checked = repo.prefs.getBoolean("HighlightHome", false);
		highlightHome.setChecked(checked);
		if(!repo.highlightHomeSupported) {
			highlightHome.setVisibility(View.GONE);
		}		
		
        CheckBox boxSinglePlayer = (CheckBox) dialog.findViewById(R.id.isSinglePlayerBox);        
        boxSinglePlayer.setChecked(repo.isSinglePlayer());
        
        CheckBox showFrame = (CheckBox) dialog.findViewById(R.id.showBoardFrameBox);
        showFrame.setChecked(repo.prefs.getBoolean("ShowBoardFrame", true));
        
		// boardFrameSupported decides which box shows: with it the single-player box is hidden,
		// and without it the frame box is hidden. singlePlayerHidden can also hide the
		// single-player box.
		if(!repo.boardFrameSupported) {
			showFrame.setVisibility(View.GONE);
		}
		else {
			boxSinglePlayer.setVisibility(View.GONE);
		}
		
		if(repo.singlePlayerHidden) {
			boxSinglePlayer.setVisibility(View.GONE);
		}
		
		CheckBox markLastMove = (CheckBox) dialog.findViewById(R.id.markLastMoveBox);			
		checked = repo.isMarkLastMove();
		markLastMove.setChecked(checked);
		if(!repo.markLastMoveSupported) {
			markLastMove.setVisibility(View.GONE);
		}		

		CheckBox show_attacked = (CheckBox) dialog.findViewById(R.id.showAttackedPiecesBox);
		checked = repo.prefs.getBoolean("UseShowAttackedPiecesKey", repo.showAttackedPiecesDefault);			
		show_attacked.setChecked(checked);
		if(!repo.showAttackedPiecesSupported) {
			show_attacked.setVisibility(View.GONE);
		}		

		CheckBox useHints = (CheckBox) dialog.findViewById(R.id.enableHintBox);
		checked = repo.prefs.getBoolean("EnableHintKey", false);
		useHints.setChecked(checked);
		if(!repo.hintSupported) {
			useHints.setVisibility(View.GONE);
		}
		
		CheckBox enableUndo = (CheckBox) dialog.findViewById(R.id.enableUndoBox);
		// The box shows the inverse of DisableUndoMove, so an unset key shows undo as enabled.
		checked = !repo.prefs.getBoolean("DisableUndoMove", false);
		enableUndo.setChecked(checked);
		if(!repo.supportsUndo) {
			enableUndo.setVisibility(View.GONE);
		}
		
		SeekBar currentDifficulty = (SeekBar) dialog.findViewById(R.id.difficultySeekBar);
		// The bar is offset by minDifficulty and the label counts from 1. Example: min 1, max 10
		// and difficulty 4 give a bar maximum of 9, progress 3 and the label "level 4".
		currentDifficulty.setMax(repo.maxDifficulty - repo.minDifficulty);

		currentDifficulty.setProgress(repo.getDifficulty() - repo.minDifficulty);
		TextView currentDifficultyValue = (TextView) dialog.findViewById(R.id.difficultyLevel);    			
		currentDifficultyValue.setText(repo.getText(R.string.term_stats_level).toLowerCase() + " " + (repo.getDifficulty() + 1 - repo.minDifficulty));			    		
		currentDifficulty.setOnSeekBarChangeListener(new DifficultyListener(currentDifficultyValue, repo));
		
		TextView boardSizeDesc = (TextView) dialog.findViewById(R.id.boardSizeDesc);			
		SeekBar boardSize = (SeekBar) dialog.findViewById(R.id.boardSizeSeekBar);
		TextView txtSizeMin = (TextView) dialog.findViewById(R.id.boardSizeMinValue);
		TextView txtSizeMax = (TextView) dialog.findViewById(R.id.boardSizeMaxValue);
		
		if(!repo.boardSizeSupported) {
			boardSizeDesc.setVisibility(View.GONE);
			boardSize.setVisibility(View.GONE);
			
			txtSizeMin.setVisibility(View.GONE);
			txtSizeMax.setVisibility(View.GONE);
		}
		else {
			// The board size bar runs from 0 to maxBoardSize without an offset and starts at
			// BoardSizeValue or the repository default.
			boardSize.setMax(repo.maxBoardSize);
			boardSize.setProgress(repo.prefs.getInt("BoardSizeValue", repo.defaultBoardSize));
		}
		
		ImageButton btnChangeSkin = (ImageButton) dialog.findViewById(R.id.btnChangeImageSkin);
		ImageButton btnChangeSkinPrev = (ImageButton) dialog.findViewById(R.id.btnChangeSkinPrev);
		ImageButton btnChangeSkinNext = (ImageButton) dialog.findViewById(R.id.btnChangeSkinNext);
		
		// The skin image and the next button share one SkinChangeListener, and the previous button
		// uses SkinPrevListener; without items all three buttons are hidden.
		if(repo.hasItems) {

			SkinChangeListener listener = new SkinChangeListener(repo, btnChangeSkin);
			SkinPrevListener skinPrevListener = new SkinPrevListener(repo, btnChangeSkin);
			
			btnChangeSkin.setVisibility(View.VISIBLE);
			btnChangeSkin.setImageResource(repo.getCurrentSkin().skin);
			btnChangeSkin.setOnClickListener(listener);  

			btnChangeSkinPrev.setVisibility(View.VISIBLE);
			btnChangeSkinPrev.setOnClickListener(skinPrevListener);
			

			btnChangeSkinNext.setVisibility(View.VISIBLE);
			btnChangeSkinNext.setOnClickListener(listener);
		}
		else {
			btnChangeSkin.setVisibility(View.GONE);	
			btnChangeSkinPrev.setVisibility(View.GONE);
			btnChangeSkinNext.setVisibility(View.GONE);
		}
		
		SettingsDialog.fillSettings(repo, dialog);
		
		dialog.show();
	}	

	public boolean resumeSavedGame() {

		// Buttons are rebound before the check; onCreate calls setupButtons again right after this
		// returns.
		setupButtons();
    	
    	final SavedBoardGame game = repository.getComposedGame();
		if(game != null) {

			repository.clearComposedGame();
			// The composed game is cleared at once but loaded 500 ms later through the screen
			// controller.
			Threads.runDelayed(this, 500, new Callback() {

				@Override
				public void onResult(Object result) {
					getGameController(Ch12x12AppActivity.this).loadGame(game);
				}
			});
		}
		
		// True tells onCreate that a composed game is pending, so the stored game is not resumed.
		return game != null;
    }    
}
