/*
 * Tests a direction against the reverse of the last step's diagonal, using signs only.
 */
package app.velreza.search;

/**
 * Keeps a capture chain from turning back along the diagonal it just came.
 */
public class MoveRestriction {
  public Move last;

  public MoveRestriction(Move last)
  {
    this.last=last;
  }

  public boolean blocks(int dx,int dy)
  {
    // For a last step from row 2, col 2 to row 4, col 4, only dx=-1 together with dy=-1 is
    // blocked.
    return dx==-Integer.signum(this.last.to.col-this.last.from.col)
      &&dy==-Integer.signum(this.last.to.row-this.last.from.row);
  }
}
