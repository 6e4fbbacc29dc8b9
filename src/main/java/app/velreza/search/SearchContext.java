package app.velreza.search;

import app.checkers.game2.Board;

/**
 * Search state for one side. markFinished sets finished, and nothing in this class sets it back to
 * false.
 */
public class SearchContext {

  public SearchContext(){}

  public Board side;
  public SearchBoard board;

  public boolean enabled=true;
  public boolean finished=false;

  public void markFinished()
  {
    this.finished=true;
  }

  public Game game=null;

  // true while this side takes part in a running game
  public boolean active=true;

  public void activate()
  {
    this.active=true;
  }
}
