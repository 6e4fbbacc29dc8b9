/*
 * Holds an ordered list of Move objects; the three constructors start it empty, with one move, or
 * as a copy of another line's list.
 */
package app.velreza.search;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of moves: a whole turn (capture chain), or a line of the search.
 */
public class Variation {
  public List<Move> moves=new ArrayList<>();

  public Variation(){}

  public Variation(Move oFirst)
  {
    this.moves.add(oFirst);
  }

  // copies the list, so the copy's head can be removed
  public Variation(Variation oOther)
  {
    this.moves.addAll(oOther.moves);
  }
}
