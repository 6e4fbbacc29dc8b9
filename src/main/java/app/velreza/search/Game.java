/*
 * Runs one checkers game. start sets sides and status and lists the first moves; each step then
 * goes through makeMove, GameRules.playMove and update. update records the step, keeps the turn
 * during a capture chain or passes it, lists the new legal moves, asks the rules for a result,
 * then calls markFinished on the side to move and notifies the listeners. undoMove pops steps and
 * rewinds the rules. The static search field ties a running computer search to the current turn,
 * and moves from other threads are replayed on the main thread only while that search is still
 * current.
 */
package app.velreza.search;

import android.os.Handler;
import android.os.Looper;

import app.checkers.game2.Board;
import app.checkers.game2.GameStatus;
import app.checkers.game2.Outcome;
import app.checkers.game2.PlayerListener;
import app.checkers.game2.Side;
import app.checkers.game2.Square;

import java.util.ArrayList;
import java.util.List;

/**
 * A game between two sides on one board. The first side is the local player; the inherited board
 * field holds its colour. Moves go through rules on rules.board, the history keeps every step.
 */
public class Game extends app.checkers.game2.Game {
  public GameRules rules;
  // the moves that continue a capture chain, if one is in progress
  public List<Move> nextMoves=null;
  public List<Move> legalMoves=new ArrayList<>();
  /**
   * Full variations of the side to move; legalMoves holds their distinct first steps.
   */
  public List<Variation> variations=new ArrayList<>();
  public SearchContext current;
  public MoveHistory history=new MoveHistory();
  public PlayerListener moveListener;
  public PlayerListener undoListener;
  public PlayerListener resultListener;
  public ClockListener turnListener;
  public int mode=0;
  /**
   * Set by makeMove(Square,Square) before the step is played; update pushes it into the history
   * and hands it to moveListener.
   */
  public Move lastMove;
  // The computer's search for the turn in play, in any game; each new turn clears it first.
  public static Thread search;

  /**
   * Both sides share the board and point back to this game. rules is not set here and must be
   * assigned before start, since setCurrent and listMoves use it.
   */
  public Game(SearchBoard b,SearchContext first,SearchContext second)
  {
    this.firstSide=first;
    this.secondSide=second;
    first.game=second.game=this;
    first.board=second.board=b;
  }

  public void start(Side humanSide)
  {
    // With this overload the local player begins only when playing White, in mode 0.
    this.start(humanSide,humanSide==Board.WHITE,0);
  }

  // White moves first in a new game; firstBegins says whether the local player is to move.
  public synchronized void start(Side humanSide,boolean firstBegins,int mode)
  {
    // The cast requires the given Side to be a Board value.
    Board human=(Board)humanSide;
    this.firstSide.side=human;
    this.secondSide.side=human.opposite();
    this.board=human;
    this.mode=mode;
    // History, chain and record are reset, but rules.board is not touched, so the starting
    // position must already be in place.
    this.history=new MoveHistory();
    this.nextMoves=null;
    this.record=new GameRecord();
    this.record.humanSide=human;
    this.status=GameStatus.Started;
    this.result=Outcome.Undefined;
    this.firstSide.active=this.secondSide.active=true;
    this.setCurrent(firstBegins?this.firstSide:this.secondSide);
    this.current.enabled=true;
    // update(false) records nothing; it lists the moves and checks the result, so a position that
    // is already decided ends the game at once.
    this.update(false);
  }

  private void setCurrent(SearchContext ctx)
  {
    this.current=this.currentSide=ctx;
    // The record takes the position serialized when the turn changes, i.e. before the new side
    // moves.
    this.record.sideToMove=ctx.side;
    this.record.label=this.rules.board.serialize();
  }

  private void listMoves()
  {
    this.variations=this.rules.listVariations(this.current.side);
    this.legalMoves=new ArrayList<>();
    for(Variation v:this.variations)
    {
      // Variations sharing a first step add it once, e.g. two chains both opening c3-e5 give one
      // legal move; contains compares with Move's equals.
      if(!this.legalMoves.contains(v.moves.get(0))){this.legalMoves.add(v.moves.get(0));}
    }
  }

  public boolean canSelect(Square sq)
  {
    if(this.status!=GameStatus.Started){return false;}
    for(Move m:this.legalMoves)
    {
      // A square is selectable when any legal first step starts from it, compared with sameAs.
      if(m.from.sameAs(sq)){return true;}
    }
    return false;
  }

  public boolean canMove(Square from,Square to)
  {
    return this.status==GameStatus.Started&&this.isLegal(from,to);
  }

  public boolean isLegal(Square from,Square to)
  {
    return this.rules.findMove(this.legalMoves,from,to)!=null;
  }

  // A move from another thread (the computer's search) is played on the main thread, where there
  // is one, so that the listeners run there; a search for a turn already left plays nothing.
  public synchronized void makeMove(final Square from,final Square to)
  {
    Looper main=Looper.getMainLooper();
    // Off the main thread the call is posted to the main looper with the calling thread
    // remembered, and returning at once releases the lock. When the posted call runs, it replays
    // only if that thread is still Game.search, so a search made outdated by a new turn or an
    // undo, both of which clear search, is dropped.
    if(main!=null&&Looper.myLooper()!=main)
    {
      final Thread caller=Thread.currentThread();
      new Handler(main).post(new Runnable(){public void run(){if(caller==search){makeMove(from,to);}}});
      return;
    }
    if(this.status!=GameStatus.Started){return;}
    // from and to must match one of the current legal steps; anything else is ignored without
    // notice.
    Move m=this.rules.findMove(this.legalMoves,from,to);
    if(m==null){return;}
    // lastMove is set first because update reads it to record the step.
    this.lastMove=m;
    this.makeMove(m);
  }

  public void makeMove(Move m)
  {
    // playMove returns the steps that may continue the chain, null or empty when there are none;
    // update reads them from nextMoves.
    this.nextMoves=this.rules.playMove(m,!m.crowns);
    this.update(true);
  }

  /**
   * After a step (moved) or at start: records the step, passes the turn unless a capture chain
   * goes on, finds the moves of the side to move and the result, then tells the listeners.
   */
  public void update(boolean moved)
  {
    // mover is captured before the turn may pass, so moveListener learns who actually moved.
    SearchContext mover=this.current;
    if(moved)
    {
      // The position after the step is stored with it, one entry per step of a chain.
      this.history.push(this.lastMove,this.rules.board.serialize());
    }
    // A non-empty nextMoves keeps the same side to move, restricted to the continuing captures,
    // each as a one-step variation.
    if(moved&&this.nextMoves!=null&&this.nextMoves.size()>0)
    {
      this.legalMoves=this.nextMoves;
      this.variations=new ArrayList<>();
      for(Move m:this.nextMoves){this.variations.add(new Variation(m));}
    }
    else
    {
      if(moved)
      {
        this.nextMoves=null;
        // Otherwise the turn passes and the other side's moves are listed afresh; at start, with
        // moved false, the current side keeps the turn.
        this.setCurrent(mover==this.firstSide?this.secondSide:this.firstSide);
        this.current.enabled=true;
      }
      this.listMoves();
    }

    // The result is judged on the moves just listed, the side to move and the history.
    Outcome outcome=this.rules.checkResult(this.legalMoves,this.current.side,this.history);
    if(outcome!=Outcome.Undefined)
    {
      this.status=GameStatus.Ended;
      this.result=outcome;
      if(outcome==Outcome.Draw)
      {
        // drawReason is 3 when the position has been repeated at least three times and 2
        // otherwise, e.g. repetitions 3 gives 3.
        this.rules.board.drawReason=this.rules.board.repetitions>=3?3:2;
      }
      this.firstSide.active=this.secondSide.active=false;
    }
    else
    {
      // Clearing search before markFinished makes any thread still searching the previous turn
      // stale; a computer side then installs its new thread.
      search=null;
      this.current.markFinished();
    }

    // Listeners run once the state is final: moveListener for each recorded step, resultListener
    // only when the game has ended.
    if(moved&&this.moveListener!=null){this.moveListener.onMoveDone(this.lastMove,this.history,mover);}
    if(outcome!=Outcome.Undefined&&this.resultListener!=null){this.resultListener.onGameOver(outcome);}
  }

  public boolean isOpponentTurn()
  {
    return this.current!=this.firstSide;
  }

  // Takes back the last turn: every step of it, a whole capture chain included.
  public synchronized void undoMove()
  {
    Move last=this.history.getLastMove();
    if(last==null){return;}
    List<Move> undone=new ArrayList<>();
    // Steps are popped while they belong to the last mover, so a three-capture chain is undone as
    // one turn; each pop rewinds the rules by its variation and one popLevel.
    while(this.history.size()>0&&this.history.getLastMove().side==last.side)
    {
      Move m=this.history.pop();
      this.rules.undoVariation(new Variation(m));
      this.rules.popLevel();
      undone.add(m);
    }
    // The turn goes back to the side whose steps were undone.
    this.setCurrent(last.side==this.firstSide.side?this.firstSide:this.secondSide);
    this.current.enabled=true;
    this.nextMoves=null;
    this.status=GameStatus.Started;
    this.result=Outcome.Undefined;
    // A previous end is cleared, so an ended game can be resumed.
    this.rules.board.drawReason=0;
    this.listMoves();
    // Listeners receive the undone steps newest first.
    for(Move m:undone)
    {
      if(this.undoListener!=null){this.undoListener.onMoveUndo(m,this.history,this.current);}
    }
    // Clearing search drops any computer search of the undone position, and markFinished restarts
    // one if the computer is now to move.
    search=null;
    this.current.markFinished();
  }

  public synchronized void undoTwoMoves()
  {
    // Two undos take back one turn of each side, e.g. the computer's reply and the player's move;
    // when only one turn exists, the second call returns at once.
    this.undoMove();
    this.undoMove();
  }

  // ends the game without a result
  public synchronized void stop()
  {
    // No result is set and no listener is called; status Ended makes canSelect, canMove and
    // makeMove refuse any further step.
    this.status=GameStatus.Ended;
    this.firstSide.active=this.secondSide.active=false;
  }
}
