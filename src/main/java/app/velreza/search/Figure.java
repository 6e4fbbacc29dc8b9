/*
 * Plain data: king starts false and color null until they are set.
 */
package app.velreza.search;

import app.checkers.game2.Board;

/**
 * The checker standing on a square: its colour and whether it is a king.
 */
public class Figure {
  public boolean king=false;
  public Board color=null;
}
