/*
 * The constructor links the brain back to this side. Whenever Game marks this side as the one to
 * move while the game is Started, the brain starts on a new thread stored in Game.search, which
 * Game.makeMove checks so that only the current search's move is played.
 */
package app.velreza.search;

import app.checkers.game2.GameStatus;
import app.game.search.MoveSearchThread;

/**
 * The computer's side: each time it is asked to move, its brain thinks and plays on a new thread.
 */
public class AiContext extends SearchContext {
  public MoveSearchThread brain;

  public AiContext(MoveSearchThread brain)
  {
    this.brain=brain;
    brain.context=this;
  }

  @Override
  public void markFinished()
  {
    super.markFinished();
    if(this.game!=null&&this.game.status==GameStatus.Started)
    {
      Game.search=new Thread(this.brain);
      Game.search.start();
    }
  }
}
