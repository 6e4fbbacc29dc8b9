/*
 * Keeps a size-by-size grid of Step cells, left all null here, and reads it either by Square or by
 * column and row.
 */
package app.velreza.search;

import app.checkers.game2.Square;

/**
 * Board geometry: grid is indexed [row][col].
 */
public class Position {
  public static int SIZE=12;
  public int size;
  public Step[][] grid;

  public Position(int size)
  {
    this.size=size;
    this.grid=new Step[size][size];
  }

  public Step at(Square oSq)
  {
    return this.grid[oSq.row][oSq.col];
  }

  /**
   * Column comes first here, the reverse of the grid's index order.
   */
  public Step cell(int col,int row)
  {
    return this.grid[row][col];
  }

  public boolean contains(Square oSq)
  {
    return oSq.col>=0&&oSq.row>=0&&oSq.col<this.size&&oSq.row<this.size;
  }
}
