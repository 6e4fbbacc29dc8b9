/*
 * A step carries its mover, its captured square and piece, its colour and whether it crowns,
 * either read off a SearchBoard before the step is played or rebuilt from saved fields. Both
 * constructors mirror side and crowns into the inherited board and promotes fields.
 */
package app.velreza.search;

import app.checkers.game2.Board;
import app.checkers.game2.Direction;
import app.checkers.game2.MoveType;
import app.checkers.game2.Square;

/**
 * One step of a turn: a simple move, or a single capture of a chain.
 */
public class Move extends app.checkers.game2.Move {
  public Square captured=null;
  public Piece capturedPiece=null;
  public Piece piece;
  public boolean crowns=false;
  public Board side;

  public Move(SearchBoard oBrd,Square from,Square to,MoveType type)
  {
    this(oBrd,from,to,type,null);
  }

  /**
   * Takes the mover and the captured piece from the board. A move built from an empty square
   * (a look-ahead probe) has no side and never crowns.
   */
  public Move(SearchBoard oBrd,Square from,Square to,MoveType type,Square captured)
  {
    super(from,to);
    this.type=type;
    this.captured=captured;
    // path mirrors captured, so each step holds at most one jumped square.
    this.path=captured;
    // The board must still show the mover on from, so the move has to be built before it is
    // played.
    this.piece=oBrd.at(from).piece;
    if(captured!=null)
    {
      this.capturedPiece=oBrd.at(captured).piece;
    }
    if(this.piece!=null)
    {
      this.side=this.piece.color;
      // The crowning row follows the side's direction: size-1 when moving DOWN, else 0, e.g. row 7
      // for a downward piece on an 8-row board.
      int last=oBrd.getDirection(this.side)==Direction.DOWN?oBrd.size-1:0;
      // A piece that is already a king never crowns.
      this.crowns=!this.piece.king&&to.row==last;
    }
    this.board=this.side;
    this.promotes=this.crowns;
  }

  // A move read back from a saved history, without a board.
  public Move(Board side,Square from,Square to,MoveType type,Square captured,boolean capturedKing,boolean crowns)
  {
    super(from,to);
    this.type=type;
    this.captured=captured;
    this.path=captured;
    this.side=side;
    this.board=side;
    this.piece=new Piece(side);
    if(captured!=null)
    {
      // Without a board, the captured piece is assumed to be of the opposite colour to the mover.
      this.capturedPiece=new Piece(side.opposite());
      this.capturedPiece.king=capturedKing;
    }
    this.crowns=crowns;
    this.promotes=crowns;
  }

  @Override
  public String toString()
  {
    // Prints as from-to, e.g. "c3-d4", using Square's toString.
    return this.from+"-"+this.to;
  }
}
