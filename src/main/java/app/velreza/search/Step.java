/*
 * Pairs a fixed Square with its field colour and playable flag; only the piece changes as play
 * goes on.
 */
package app.velreza.search;

import app.checkers.game2.FieldColor;
import app.checkers.game2.Square;

/**
 * One square of the board and the piece on it (null when empty).
 */
public class Step {
  public final Square square;
  public FieldColor fieldColor;
  public boolean playable;
  public Piece piece=null;

  public Step(Square square,FieldColor color,boolean playable)
  {
    this.square=square;
    this.fieldColor=color;
    this.playable=playable;
  }

  /**
   * Unlike put, this does no playable check.
   */
  public void setPiece(Piece oPiece)
  {
    this.piece=oPiece;
  }

  // Only playable (dark) squares take a piece.
  public void put(Piece oPiece) throws Exception
  {
    if(!this.playable)
    {
      throw new Exception("Square is not playable: "+this.square);
    }
    this.piece=oPiece;
  }
}
