/*
 * Runs minimax with alpha-beta cut-offs directly on the game's rules object. Each line is applied,
 * scored from the root side's view, searched one ply deeper for the other side, and then undone.
 */
package app.velreza.search;

import app.checkers.game2.Board;
import app.game.search.MoveSearchThread;
import app.game.search.Scorer;

import java.util.List;

/**
 * The search of one move: alpha-beta over the rules of the thread's game, scored for the side
 * the thread plays.
 */
public class SearchSetup {
  public MoveSearchThread thread;
  // the root lines: the game's legal lines (null lets the caller list them)
  public List<Variation> moves=null;
  // time budget in ms; SearchBrain searches shallower once it is spent
  public int threshold=3000;

  public SearchSetup(MoveSearchThread thread)
  {
    this.thread=thread;
    if(thread!=null&&thread.context!=null&&thread.context.game!=null)
    {
      this.moves=thread.context.game.variations;
    }
  }

  public Candidate search(Candidate oNode,int dpt,Board oSide,Candidate oAlpha,Candidate oBeta,int ply) throws Exception
  {
    // At depth 0 the node keeps the score that evaluate gave it when it was created.
    if(dpt<=0){return oNode;}
    Board oRoot=this.thread.context.side;
    GameRules oRls=this.thread.context.game.rules;
    List<Variation> oVars=oRls.listVariations(oSide);
    boolean bMax=oSide==oRoot;
    if(oVars.size()==0)
    {
      // the side to move has lost
      return new Candidate(oNode,oNode.secondary,bMax?-Scorer.WIN+ply:Scorer.WIN-ply);
    }
    Candidate oBest=null;
    for(Variation v:oVars)
    {
      oRls.applyVariation(v);
      int s=oRls.evaluate(oRoot,ply);
      Candidate r=this.search(new Candidate(oNode,v,s),dpt-1,oSide.opposite(),oAlpha,oBeta,ply+1);
      // Undo comes before the cut-off test, so the rules object is back at this node's position
      // even when the loop breaks.
      oRls.undoVariation(v);
      if(oBest==null||(bMax?r.score>oBest.score:r.score<oBest.score)){oBest=r;}
      if(bMax&&r.score>oAlpha.score){oAlpha=r;}
      if(!bMax&&r.score<oBeta.score){oBeta=r;}
      if(oAlpha.score>=oBeta.score){break;}
    }
    return oBest;
  }
}
