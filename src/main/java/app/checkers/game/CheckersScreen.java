/*
 * Drives one checkers screen: it starts or restores a game, builds the two player contexts and a
 * StandardGame over a shared TextBoard, and turns board taps into selections and moves. It also
 * reacts to the game's move, undo, turn and result callbacks with animation, sounds, highlighting,
 * result reporting and saving. Each start path creates the TextBoard and hands it to the board
 * view, creates both contexts, calls setupPlayers, builds the StandardGame, registers this screen
 * as its listeners, resets the view, starts the game and only then replaces its history.
 */
package app.checkers.game;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import app.game.CellState;
import app.game.BaseDialog;
import app.board.ScreenRouter;
import app.board.SoundPlayer;
import app.board.TimedMessage;
import app.board.ToastRunnable;
import app.board.view.BoardView;
import app.checkers.game2.GameStatus;
import app.checkers.game2.MoveType;
import app.checkers.game2.Outcome;
import app.checkers.game2.PlayerListener;
import app.checkers.game2.Side;
import app.checkers.game2.Square;
import app.velreza.search.AiContext;
import app.velreza.search.ClockListener;
import app.velreza.search.Figure;
import app.velreza.search.LoadCallback;
import app.velreza.search.Move;
import app.velreza.search.MoveHistory;
import app.velreza.search.SearchContext;
import app.velreza.search.StartCallback;
import app.velreza.search.impl.PlayerPair;
import app.velreza.search.impl.SearchBrain;
import app.velreza.search.impl.StandardGame;
import app.velreza.search.impl.TextBoard;
import app.game.ui.EloDialog;
import app.game.ui.GameEvents;
import app.game.ui.GameLauncher;
import app.game.ui.GameRepository;
import app.game.ui.OnlineActions;
import app.game.ui.StartCallbackImpl;
import app.game.ui.StartCallbackSimple;
import app.net.protocol.BoardTouchListener;
import app.net.protocol.GameScreen;
import app.net.protocol.RemotePlayer;
import app.net.protocol.SessionStarter;
import app.net.protocol.Settings;
import app.net.protocol.ResultMessages;
import app.net.protocol.online.OnlineSession;
import app.util.Callback;
import app.util.StringUtils;
import app.util.text.Localizer;

import java.util.Iterator;

import elmelio.checkers.canadian.Ch12x12BoardView;
import elmelio.checkers.canadian.R;
import elmelio.ui.checkers.CheckersGadgetView;
import elmelio.ui.games.SavedBoardGame;

public class CheckersScreen extends GameScreen implements GameEvents, StartCallback, LoadCallback, PlayerListener, ClockListener, OnlineActions {

    /**
     * Receives the per-side state snapshots from updateBoardView, which skips it when null.
     */
    public CheckersGadgetView gadgetView = null;
    /**
     * Created only when a game starts in single-player mode without online or networked play, or
     * is restored as single player; other starts keep the previous value.
     */
    public SearchBrain aiPlayer = null;
    /**
     * The same object as board, cast in the constructor so its board field can be pointed at each
     * new TextBoard.
     */
    public Ch12x12BoardView boardView = null;
    /**
     * Square chosen by the first tap of a two-tap move; null means nothing is selected, and
     * onMoveDone may set it to auto-select the only movable piece.
     */
    public Square pendingMove = null;

    /**
     * The board must be a Ch12x12BoardView or the cast throws ClassCastException; the board's
     * touch listener and owner both point back to this screen, so taps arrive in onBoardTouch.
     */
    public CheckersScreen( Context parent, BoardView board, CheckersGadgetView gadgetView,
                           TextView consoleView, GameRepository repository, Settings settings, ScreenRouter router ){
        this.sounds = new SoundPlayer( parent, repository );
        this.repository = repository;
        this.context = parent;
        this.board = board;
        this.board.listener = new BoardTouchListener( this );
        this.gadgetView = gadgetView;
        board.owner = this;
        this.boardView = (Ch12x12BoardView)board;
        this.settings = settings;
        this.statusView = consoleView;
        this.router = router;
    }

    /**
     * Handles Outcome ordinals 0 to 2; any other value skips reporting but still refreshes,
     * finishes the session and saves.
     */
    public void onGameOver( Outcome outcome ){
        switch( outcome.ordinal() ){
            case 0:
                // whites won
                this.repository.getRating().ratingDelta = 0;
                // The human counts as winner only if the current player is on the winning side and
                // it is this device's turn.
                this.humanWon = currentPlayer().side == Side.WHITE && isMyTurn();

                if ( repository.isOnline() || singlePlayer ){
                    settings.reportResult( false, this.humanWon, 0 );
                }

                showEloChange( repository.getRating().ratingDelta );
                // The win or loss sound plays only when isMyTurn holds; the result message is
                // posted regardless, with its last argument true when the human did not win.
                if ( isMyTurn() ){
                    sounds.play( ( this.humanWon ) ? sounds.winSound() : sounds.loseSound(), 1.0f );
                }

                this.board.post( ResultMessages.resultMessage( context, settings, repository, R.string.term_message_white_won, this.humanWon == false ) );
                break;
            case 1:
                // blacks won
                this.repository.getRating().ratingDelta = 0;
                this.humanWon = currentPlayer().side == Side.BLACK && isMyTurn();

                if ( repository.isOnline() || singlePlayer ){
                    settings.reportResult( false, this.humanWon, 0 );
                }

                showEloChange( repository.getRating().ratingDelta );
                if ( isMyTurn() ){
                    sounds.play( ( this.humanWon ) ? sounds.winSound() : sounds.loseSound(), 1.0f );
                }

                this.board.post( ResultMessages.resultMessage( context, settings, repository, R.string.term_message_black_won, this.humanWon == false ) );
                break;
            case 2:
                // draw
                this.repository.getRating().ratingDelta = 0;
                if ( repository.isOnline() || singlePlayer ){
                    settings.reportResult( true, false, 0 );
                }

                showEloChange( repository.getRating().ratingDelta );
                sounds.play( sounds.getSound( R.raw.sound_draw ), 1.0f );

                // A drawReason of 3 selects the repeated-position message; any other value gets
                // the generic draw text.
                if ( textBoard.drawReason == 3 ){
                    this.board.post( ResultMessages.resultMessage( this.context, this.settings, this.repository, R.string.term_message_draw_position_reapeated, false ) );
                }
                else{
                    this.board.post( ResultMessages.resultMessage( this.context, this.settings, this.repository, R.string.term_message_draw, false ) );
                }

                break;
            default:
                break;
        }

        this.refreshView();

        if ( this.settings != null ){
            this.settings.finishGame();
        }

        // Saving runs after finishGame, so it sees whatever the report and finish steps wrote to
        // the repository.
        repository.save();
    }

    /**
     * Does nothing before a game exists; otherwise clears all marks and redraws them from
     * game.legalMoves. With the HighlightCells preference off, only the selected square, if any,
     * is marked.
     */
    public final void highlightCells( Square selected ){
        if ( game == null ){
            return;
        }

        this.board.clearMarks();

        if ( this.repository.prefs.getBoolean( "HighlightCells", true ) ){
            // Marks both ends of the first entry from getLast(1) only when no piece is selected,
            // it is this device's turn and the history is not empty.
            if ( this.repository.prefs.getBoolean( "UseMarkLastMove", true ) && selected == null && isMyTurn() ){
                if ( this.game.history != null && this.game.history.size() > 0 ){
                    Move lastMove = this.game.history.getLast( 1 ).get( 0 );
                    this.board.markCell( lastMove.from, CellState.Exclusive );
                    this.board.markCell( lastMove.to, CellState.Exclusive );
                }
            }

            // Moves from the selected square mark both ends as Selected; moves from any other
            // square mark only their origin as Possible, so other movable pieces stay visible
            // during a selection.
            for ( Move move : game.legalMoves ){
                if ( selected != null && move.from.sameAs( selected ) ){
                    this.board.markCell( selected, CellState.Selected );
                    this.board.markCell( move.to, CellState.Selected );
                }
                else{
                    this.board.markCell( move.from, CellState.Possible );
                }
            }

            // With exactly one legal move its two ends are marked Selected last, overriding the
            // Possible mark the loop gave its origin.
            if ( game.legalMoves.size() == 1 ){
                this.board.markCell( game.legalMoves.get( 0 ).from, CellState.Selected );
                this.board.markCell( game.legalMoves.get( 0 ).to, CellState.Selected );
            }
        }
        else if ( selected != null ){
            this.board.markCell( selected, CellState.Selected );
        }
    }

    /**
     * Returns null when no game exists. BeginWhites records the side to move at save time, not the
     * side that began the game.
     */
    public SavedBoardGame createSavedGame(){
        if ( this.game == null ){
            return null;
        }

        SavedBoardGame sg = new SavedBoardGame();

        sg.BoardData = this.textBoard.serialize();
        sg.History = this.game.history.serialize();

        sg.BeginWhites = this.game.current.side == Side.WHITE;
        sg.MyColorIsWhite = this.searchContext.side == Side.WHITE;
        // An AI opponent is looked for only when both contexts exist, checking searchContext
        // first; a RemotePlayer is looked for only when no AI was found, so IsSinglePlayer is true
        // for AI or remote opponents and false for two plain contexts.
        AiContext brain = ( searchContext != null && opponentContext != null ) ? ( (searchContext instanceof AiContext) ? (AiContext)searchContext :
            (opponentContext instanceof AiContext ) ? (AiContext)opponentContext : null ) : null;

        RemotePlayer remote = null;
        if ( brain == null && searchContext != null && opponentContext != null ){
            remote = ( searchContext instanceof RemotePlayer) ? (RemotePlayer)searchContext :  ( opponentContext instanceof RemotePlayer ) ? (RemotePlayer)opponentContext : null;
        }

        sg.IsSinglePlayer = brain != null || remote != null;

        // Offline single-player games are named from the search depth, so depth 4 gives "AI L4";
        // online games copy the opponent's name; otherwise OpponentName is not assigned here.
        if ( this.singlePlayer && repository.isOnline() == false ){
            sg.OpponentName =
                "AI L" + this.repository.getSearchDepth();
        }
        else if ( this.repository.isOnline() && settings != null && settings.opponentInfo != null ){
            sg.OpponentName = settings.opponentInfo.name;
        }

        return sg;
    }

    /**
     * Leaves the current session first, then asks for a color through GameLauncher and restores
     * the game only inside the chosen callback. A load failure is shown as an error dialog instead
     * of being thrown to the caller.
     */
    public void loadGame( final SavedBoardGame savedGame ){
        if ( settings != null ) {
            settings.leave();
        }

        // With an empty history the launcher callback also supplies beginWhites, overriding the
        // saved value; with a history the saved BeginWhites is kept and only color and mode are
        // refreshed.
        if ( StringUtils.isEmpty( savedGame.History ) ){
            GameLauncher.show( context, this.repository, null, new StartCallbackImpl(){
                public void onColorSelected( Side playerColor, boolean singlePlayer, boolean beginWhites ){
                    savedGame.MyColorIsWhite = ( playerColor == Side.WHITE );
                    savedGame.IsSinglePlayer = repository.isSinglePlayerMode();
                    savedGame.BeginWhites = beginWhites;

                    try{
                        restoreGameState( savedGame );
                    }
                    catch ( Exception e ){
                        BaseDialog.showMessage( context, R.string.term_error_header, R.string.term_error_message_imposible_load_game, R.string.term_button_cancel );
                    }
                }
            }, null, null );
        }
        else{
            GameLauncher.show( context, repository, new StartCallbackSimple(){
                @Override
                public void onColorSelected( Side playerColor ){
                    savedGame.MyColorIsWhite = ( playerColor == Side.WHITE );
                    savedGame.IsSinglePlayer = repository.isSinglePlayerMode();

                    try{
                        restoreGameState( savedGame );
                    }
                    catch ( Exception e ){
                        BaseDialog.showMessage(
                            context, R.string.term_error_header, R.string.term_error_message_imposible_load_game, R.string.term_button_cancel );
                    }
                }
            }, null, null, null );
        }
    }

    /**
     * A zero delta does nothing. Otherwise a callback is parked in the static
     * EloDialog.pendingAction to append the change to the dialog title when that dialog runs it; a
     * later call replaces an earlier pending one.
     */
    public void showEloChange( final float delta ){
        if ( delta == 0f ){
            return;
        }

        EloDialog.pendingAction = new Callback(){
            @Override
            public void call( Object arg ){
                TextView title = ( (EloDialog)arg ).findViewById( R.id.title );
                // The delta is truncated toward zero at one decimal: 12.37 gives (int)123.7 = 123,
                // then 12.3, appended as " +12.3ELO" after a space; -4.56 gives -45, then -4.5,
                // prefixed only by spaces.
                title.setText( title.getText() + " " + ( ( delta > 0 ) ? " +" : " " ) + (int)( delta * 10 ) / 10f + "ELO" );
            }
        };
    }

    /**
     * nextMove true replaces the gadget's states via setStates, as done right after a board is
     * created; false passes the new snapshot to updateStates after a move or undo.
     */
    public final void updateBoardView( PlayerPair pair, boolean nextMove ){
        if ( this.gadgetView != null ){
            if ( nextMove ){
                this.gadgetView.setStates( pair.white, pair.black );
            }
            else{
                this.gadgetView.updateStates( pair.white, pair.black );
            }
        }
    }

    public int getStartMode(){
        return 0;
    }

    /**
     * When resume is true or no saved game id exists, the SessionStarter dialog is shown and no
     * game starts here; otherwise the saved game is loaded, since startNewGame receives false in
     * that branch, so beginSession(false) with a stored id loads that game.
     */
    public void beginSession( boolean resume ) throws Exception{
        boolean startNewGame = resume || StringUtils.isEmpty( this.repository.getSavedGameId() );

        if ( startNewGame ){
            SessionStarter.show( context, repository, settings );
        }
        else{
            this.startNewGame( startNewGame );
        }
    }

    /**
     * isNew true builds a fresh TextBoard and takes the mode from isSinglePlayerMode; false
     * rebuilds the board from the saved game id and takes the mode from the
     * SavedGameIsSinglePlayer preference.
     */
    public void startNewGame( boolean isNew ) throws Exception{
        Side myPiecesPosition = (
            this.repository.prefs.getBoolean( "MyCheckersAreWhites", true ) ) ? Side.WHITE : Side.BLACK;

        boolean autoplay = false;

        if ( isNew ){
            this.textBoard = new TextBoard( true );
            this.boardView.board = this.textBoard;
            autoplay = this.repository.isSinglePlayerMode();
        }
        else{
            this.textBoard = new TextBoard( this.repository.getSavedGameId() );
            this.boardView.board = this.textBoard;
            autoplay = this.repository.prefs.getBoolean( "SavedGameIsSinglePlayer", true );
        }

        this.singlePlayer = this.enabled = autoplay;

        // The board is flipped when the MyCheckersAreWhites preference puts the player on black.
        this.board.setFlipped( myPiecesPosition == Side.BLACK );

        searchContext = new SearchContext();

        SearchContext ai = null;

        // Offline and not networked gives an AI context for single player or a plain second
        // SearchContext otherwise; online or networked gives a RemotePlayer built from settings.
        if ( !this.repository.isOnline() && !this.repository.isNetworked() ) {
            if (this.singlePlayer) {
                this.aiPlayer = new SearchBrain(this.repository.getSearchDepth() );
                ai = new AiContext(this.aiPlayer);
            } else {
                ai = new SearchContext();
            }
        }
        else{
            ai = new RemotePlayer( this.settings );
        }

        opponentContext = ai;

        // setupPlayers runs after both contexts exist and before the game is built from them.
        this.setupPlayers();

        this.game = new StandardGame( this.textBoard, searchContext, opponentContext );

        this.game.moveListener = this;
        this.game.undoListener = this;
        this.game.resultListener = this;
        this.game.turnListener = this;

        this.board.reset();
        this.board.setBoard( this.textBoard );
        this.updateBoardView( new PlayerPair( this.textBoard ), true );

        if ( isNew ){
            this.game.start( myPiecesPosition );
        }
        else{
            // The second argument is true exactly when the saved BeginWhites preference matches
            // the saved color being white, for example white began and the player is white, or
            // black began and the player is black.
            this.game.start( ( this.repository.isSavedGameWhite() ) ? Side.WHITE : Side.BLACK,
                         (
                             ( this.repository.prefs.getBoolean( "SavedGameBeginWhites", true) && this.repository.isSavedGameWhite() ) ||
                             (
                                 !this.repository.prefs.getBoolean( "SavedGameBeginWhites", true ) &&
                                 !this.repository.isSavedGameWhite()
                             )
                         )
                         ,
                         0 );

            // restore the move history
            MoveHistory history = MoveHistory.parse( repository.prefs.getString( "ExtentedSavedGameHistory", "" ) );

            // The saved history replaces the one created by start; when parse returns null the
            // history built by start stays.
            if ( history != null ){
                this.game.history = history;
            }
        }

        // Highlights are drawn right away when the current player is finished or in an offline,
        // non-networked two-player game; other modes leave it to the move callbacks.
        if ( this.currentPlayer().finished || ( !singlePlayer && !this.repository.isOnline() && !this.repository.isNetworked() ) ){
            this.highlightCells( null );
        }

        this.refreshView();
        Toast.makeText( this.context, this.repository.getString( R.string.term_toast_game_started ), Toast.LENGTH_SHORT ).show();
    }

    /**
     * Exceptions from any step are printed and not rethrown to the view.
     */
    @Override
    public void onBoardTouch( int row, int cell ){
        try{
            if (
                game == null ||
                game.status == GameStatus.Ended ||
                game.status == GameStatus.NotStarted
            ){
                // With no running game a tap opens the session starter unless the lobby is
                // showing; settings is cast to OnlineSession here, so it must be one. Processing
                // then continues with the same tap.
                if ( ( (OnlineSession)this.settings ).lobby.isShown() ){
                    return;
                }

                beginSession( true );
            }

            if ( this.currentPlayer() == null ){
                return;
            }

            // The not-your-turn toast needs all of these: the game's current player differs from
            // currentPlayer, isMyTurn holds and isBusy holds.
            if (
                this.currentPlayer() != null &&
                this.game.current != this.currentPlayer() &&
                this.isMyTurn() &&
                this.isBusy()
            ){
                Toast.makeText( context, this.repository.getString( R.string.term_toast_not_your_turn ), Toast.LENGTH_SHORT ).show();
                return;
            }

            Square pos = new Square( row, cell );

            if ( this.textBoard == null || !this.textBoard.contains( pos ) ){
                return;
            }

            // QUICK MOVE
            if ( this.game.legalMoves.size() == 1 ){
                // With a single legal move its origin is preselected, so the tap is treated as the
                // destination.
                this.pendingMove = this.game.legalMoves.get( 0 ).from;
            }

            // With QuickMovesKey on, a tap that parse maps to a move becomes that move's origin
            // and its target replaces pos, so one tap completes the move in the branch below.
            if ( this.repository.prefs.getBoolean( "QuickMovesKey", false ) ){
                if ( this.parse( pos ) != null ){
                    this.pendingMove = pos;
                    pos = this.parse( pos ).to;
                }
            }

            // On a first tap, only a selectable square becomes the pending origin.
            if ( this.pendingMove == null ){
                if ( !this.game.canSelect( pos ) ){
                    return;
                }

                this.pendingMove = pos;
            }
            else{
                //  MOVE END
                if ( this.game.canMove( this.pendingMove, pos ) ){
                    this.board.clearMarks();

                    // The current player's enabled and finished flags are cleared before makeMove
                    // fires the move callbacks.
                    this.game.current.enabled = false;
                    this.game.current.finished = false;

                    Square selected = this.pendingMove;

                    this.game.makeMove( selected, pos );

                    // send the move to the opponent
                    if ( this.repository.isOnline() ){
                        // Online play sends the move as the two squares' string forms joined by a
                        // dash; networked play posts the same string through OnlineSession.
                        this.settings.sendMove( selected + "-" + pos );
                        return;
                    }

                    if ( this.repository.isNetworked() ){
                        ( (OnlineSession)this.settings ).postMove( selected + "-" + pos );
                    }

                    return;
                }

                // A second tap that is not a legal destination reselects if that square is
                // selectable; otherwise the old selection stays.
                if ( !this.game.canSelect( pos ) ){
                    return;
                }

                this.pendingMove = pos;
                // pos is rebuilt from the raw tap because the quick-move path may have replaced it
                // with a move target.
                pos = new Square( row, cell );
            }

            this.highlightCells( pos );
            this.updateStatus();
        }
        catch ( Exception ex ){
            ex.printStackTrace();
        }
    }

    /**
     * Runs after the game applies a move, so the PlayerPair snapshot and the piece read at move.to
     * already show the new position, including a promoted piece.
     */
    public void onMoveDone( Move move, MoveHistory history, SearchContext context ){
        // prepare data
        PlayerPair pair = new PlayerPair( this.textBoard );
        Figure promotesTo = ( move.promotes ) ? this.textBoard.at( move.to ).piece : null;

        this.updateBoardView( pair, false );

        // Captures play one of two sounds with 0.5 as the level, depending on whether the moving
        // piece is a king; a failure in the sound or capture animation is ignored so the move
        // animation still runs.
        if ( move.type == MoveType.BeatMove ){
            try{
                this.sounds.play( ( move.piece.king ) ? this.sounds.getSound( R.raw.sound_slice ) : this.sounds.getSound( R.raw.sound_break ), 0.5f );
                this.board.animateCapture( move.captured.row, move.captured.col, true );
            }
            catch ( Exception ex ){
            }
        }
        else{
            // Quiet moves play a per-side sound with 2.0 as the level.
            this.sounds.play( ( move.side == Side.WHITE ) ? this.sounds.getSound( R.raw.sound_wooden_figure ) : this.sounds.getSound( R.raw.sound_wooden_figure_2 ), 2.0f );
        }

        this.board.animateMove( move.from, move.to, promotesTo );
        if ( promotesTo != null ){
            String upgraded = this.repository.getString( R.string.term_toast_figure_upgraded );
            if ( this.board != null && upgraded != null ){
                this.board.post( new ToastRunnable( this.board, upgraded ) );
            }
        }

        // set status
        if ( this.game.current == this.currentPlayer() || !this.isMyTurn() ){
            String description;

            // Spoken text is built only with accessibility on: the mover's piece name, the from
            // square, then for captures the lowercased opposing piece name, then the to square.
            if ( !this.repository.isAccessibilityOn() ){
                description = "";
            }
            else{
                String whitePiece = Localizer.get( R.string.term_piece_white );
                String blackPiece = Localizer.get( R.string.term_piece_black );
                String beatPiece = ( ( move.side == Side.WHITE ) ? blackPiece : whitePiece ).toLowerCase();
                String lastMove = Localizer.get( R.string.term_last_move );
                String moveText = ( ( move.side == Side.WHITE ) ? whitePiece + ", " : blackPiece + ", " ) + move.from.toString();
                String spoken = ( ( move.type == MoveType.BeatMove ) ? moveText + ", " + beatPiece : moveText ) + ", " + move.to.toString();

                if ( this.board != null && spoken != null ){
                    this.board.post( new TimedMessage( 1000, this.board, spoken, 2000 ) );
                }

                description = lastMove + ": " + spoken;
            }

            // An empty description leaves the gadget's previous content description unchanged.
            if ( !StringUtils.isEmpty( description ) ){
                this.gadgetView.setContentDescription( description );
            }

            Iterator<Move> moves = this.game.legalMoves.iterator();
            Square pTarget = null;

            // true when every legal move starts from the same piece
            boolean isTheSamePiece = true;

            while ( moves.hasNext() ){
                Move legalMove = moves.next();

                if ( pTarget == null ){
                    pTarget = legalMove.from;
                    continue;
                }

                if ( pTarget.sameAs( legalMove.from ) == false ){
                    isTheSamePiece = false;
                    break;
                }
            }

            // With no legal moves pTarget stays null, which counts as not the same piece.
            if ( pTarget == null ){
                isTheSamePiece = false;
            }

            // When every legal move starts from one square, such as a single piece with two
            // possible jumps, that square is auto-selected as pendingMove.
            if ( isTheSamePiece ){
                this.pendingMove = this.game.legalMoves.get( 0 ).from;
                this.highlightCells( this.pendingMove );
            }
            else{
                this.highlightCells( null );
            }
        }
    }

    /**
     * Redraws the origin, the captured square for captures, and the target from the restored
     * TextBoard instead of animating; redraw failures are printed and ignored. The highlight check
     * compares the callback's context, not game.current.
     */
    public void onMoveUndo( Move move, MoveHistory history, SearchContext context ){
        // prepare data
        PlayerPair pair = new PlayerPair( this.textBoard );

        this.updateBoardView( pair, false );

        try{
            this.board.redrawCell( this.textBoard.at( move.from ) );

            if ( move.type == MoveType.BeatMove ){
                this.board.redrawCell( this.textBoard.at( move.captured ) );
            }

            this.board.redrawCell( this.textBoard.at( move.to ) );
        }
        catch ( Exception ex ){
           ex.printStackTrace();
        }

        // set status
        if ( context == this.currentPlayer() || !this.isMyTurn() ){
            this.highlightCells( null );
        }
    }

    /**
     * Marks the repository as resumed first, then rebuilds everything from the SavedBoardGame
     * instead of preferences; the opponent is an AI or a plain SearchContext, never a
     * RemotePlayer, so a restored game is always played locally.
     */
    public void restoreGameState( SavedBoardGame savedGame ) throws Exception{
        this.repository.setResumed( true );
        Side piecesPosition = ( savedGame.MyColorIsWhite ) ? Side.WHITE : Side.BLACK;

        // The board is flipped when the user plays black in the loaded game's mode.
        boolean flipped = !savedGame.MyColorIsWhite ? savedGame.IsSinglePlayer : false;

        this.board.setFlipped( flipped );
        this.textBoard = new TextBoard( savedGame.BoardData );
        this.boardView.board = this.textBoard;

        this.singlePlayer = this.enabled = savedGame.IsSinglePlayer;

        this.searchContext = new SearchContext();
        SearchContext ai = null;

        if ( this.singlePlayer ){
            this.aiPlayer = new SearchBrain( this.repository.getSearchDepth() );
            ai = new AiContext( this.aiPlayer );
        }
        else{
            ai = new SearchContext();
        }

        this.opponentContext = ai;
        this.setupPlayers();

        this.game = new StandardGame( this.textBoard, this.searchContext, this.opponentContext );

        this.game.moveListener = this;
        this.game.undoListener = this;
        this.game.resultListener = this;
        this.game.turnListener = this;

        this.board.reset();
        this.board.setBoard( this.textBoard );
        this.updateBoardView( new PlayerPair( this.textBoard ), true );

        // As in startNewGame, the second argument is true exactly when BeginWhites matches
        // MyColorIsWhite.
        this.game.start( piecesPosition,
                        (
                            ( savedGame.BeginWhites && savedGame.MyColorIsWhite ) ||
                            ( !savedGame.BeginWhites && !savedGame.MyColorIsWhite )
                        )
                        ,
                        0 );

        // restore the move history
        MoveHistory history = MoveHistory.parse( savedGame.History );

        if ( history != null ){
            this.game.history = history;
        }

        // Highlights are drawn at once when the current player is finished or the game is not
        // single-player.
        if ( this.currentPlayer().finished || !this.singlePlayer ) {
            this.highlightCells( null );
        }

        this.refreshView();
        Toast.makeText( context, this.repository.getString( R.string.term_toast_game_loaded_started ), Toast.LENGTH_LONG ).show();
    }

    /**
     * Only loads when a saved game id exists, passing false so startNewGame rebuilds from that id;
     * with no id it does nothing, and exceptions are printed, not rethrown.
     */
    public void resumeGame(){
        try {
            boolean newGame = StringUtils.isEmpty(this.repository.getSavedGameId());

            if (newGame == false) {
                this.startNewGame(newGame);
            }
        }
        catch ( Exception e ){
            e.printStackTrace();
        }
    }
}
