package app.velreza.search;

import app.checkers.game2.Board;
import app.checkers.game2.Outcome;
import app.checkers.game2.Square;

import java.util.List;

/**
 * Rules contract for the search. Implementations apply and undo moves directly on board, so every
 * apply must be matched by an undo in reverse order.
 */
public abstract class GameRules {
   /**
   * This method is responsible for applying moves.
   * @param oLine Variation to apply.
   */
  public abstract void applyVariation(Variation oLine) throws Exception;
  /**
   * This method is responsible for undoing moves.
   * @param oLine Variation to undo.
   */
  public abstract void undoVariation(Variation oLine) ;

  /**
   * List of moves at the current board object.
   * @return List of variations for the given side at the current board object.
   */
  public abstract List<Variation> listVariations(Board oSide);


  /**
   * Method returns evaluation of game
   * @param oSide Side the evaluation is made for.
   * @param dptCur Current depth in the currently performed search trace.
   * @return Number showing direction of game.
   */
  public abstract int evaluate(Board oSide,int dptCur);

  /**
   * Method return list of valid moves in current position for specified chip with specified restrictions.
   * @param oSide Side to move.
   * @param oOrg Chip, which is to be moved - if parameter is set to null, all chips for selected color will be taken into consideration.
   * @param oRest Restrictions on move direction.
   * @return List of possible moves for specified chip.
   */
  public abstract List<Move> getMoves(Board oSide,Step oOrg,MoveRestriction oRest);

  /**
   * Method continuing move chain using previous move.
   * @param oOrg Last move.
   * @param bRet Whether to look for follow-up captures.
   * @return List of moves "in current board state" for specified chip previously moved in this queue. If chip cannot move anymore, returns NULL object.
   */
  public abstract List<Move> playMove(Move oOrg,boolean bRet);

  /**
   * Method checks result of moves, whether white win, black win or draw.
   * @param oMoves Available moves.
   * @param hs Move history.
   * @return Result
   */
  public abstract Outcome checkResult(List<Move> oMoves,Board oSide,MoveHistory hs);

  /**
   * Finds the move from a starting step to a destination step.
   * @param oLine Line to search in.
   * @param oOrg Staring step
   * @param oDest Destination step.
   * @return Move to perform.
   */
  public abstract Move findMove(List<Move> oLine,Square oOrg,Square oDest);

  public SearchBoard board;

  /**
   * Reverts the ply bookkeeping of one move. drawCountdown is raised only while it is zero or
   * positive, so a negative countdown is never changed here.
   */
  public void popLevel()
  {
    this.board.plyCount--;
    if(this.board.drawCountdown>=0)
    {
        this.board.drawCountdown++;
    }
  }
}
