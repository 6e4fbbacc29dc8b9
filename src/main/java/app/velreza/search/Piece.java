/*
 * A Piece is a Figure whose color is the given Board side.
 */
package app.velreza.search;

import app.checkers.game2.Board;

public class Piece extends Figure {

  public Piece(){}

  public Piece(Board oCol)
  {
    this.color=oCol;
  }
}
