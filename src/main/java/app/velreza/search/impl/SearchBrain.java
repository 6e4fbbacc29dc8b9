/*
 * Picks the best root variation. Each variation, taken from SearchSetup's preset moves or else
 * listed by the rules, is applied, scored, searched for the opponent one ply shallower, and
 * undone. The highest-scoring result that carries a line wins, and the first variation of its
 * chain is returned. With at least three variations, depth above 3 and a positive threshold, depth
 * drops by one at checkpoints where elapsed time exceeds its share.
 */
package app.velreza.search.impl;

import app.checkers.game2.Board;
import app.velreza.search.Candidate;
import app.velreza.search.GameRules;
import app.velreza.search.SearchSetup;
import app.velreza.search.Variation;
import app.game.search.MoveSearchThread;
import app.util.Stopwatch;

import java.util.List;

public class SearchBrain extends MoveSearchThread
{
  public SearchBrain(int dp){
    super(dp);
  }
  @Override
  public Variation findBestLine(int dptMax) {
          try {
              SearchSetup oSetup = new SearchSetup(this);
              if (oSetup.thread == null) {
                  throw new Exception("Brain cannot be null.");
              }

              if (dptMax <= 0) {
                  throw new Exception("Depth should be > 0");
              }

              Board oSide = oSetup.thread.context.side;
              GameRules oRls = oSetup.thread.context.game.rules;
              List<Variation> oVar = oSetup.moves != null ? oSetup.moves : oRls.listVariations(oSide);
              Candidate oRet;

              // With no variations, the empty Candidate makes the method return null.
              if (oVar.size() == 0) {
                  oRet = new Candidate();
              } else {

                  int sze = oVar.size(), ix = 0, dpth = dptMax;
                  int _del = oSetup.threshold;
                  Stopwatch tx = new Stopwatch();

                  tx.set(0L);
                  // Starts at MIN_VALUE, so the first result that carries a line replaces it.
                  oRet = new Candidate(null, Integer.MIN_VALUE);
                  Candidate oLst = new Candidate(null, Integer.MAX_VALUE);
                  for (Variation oL : oVar) {
                      oRls.applyVariation(oL);

                      int iPnt = oRls.evaluate(oSide, 0);

                      // An empty parent yields primary null and secondary oL, so oL is the line
                      // handed down into the search.
                      Candidate oLine = new Candidate(new Candidate(), oL, iPnt);
                      Candidate oSub = oSetup.search(oLine, dpth - 1, oSide.opposite(), oRet, oLst, 1);
                      // Undoing before the next variation makes every search start from the same
                      // position.
                      oRls.undoVariation(oL);

                      // The strict comparison keeps the earlier variation on ties.
                      if ((oSub.primary != null || oSub.secondary != null) && oRet.score < oSub.score) {
                          oRet = oSub;
                      }
                      if(sze>=3&&dpth>3&&_del>0)
                      {
                          ix++;
                          int tst=sze/3;
                          if(!tx.hasSaved)
                          {
                              tx.saved=tx.read();
                              tx.hasSaved=true;
                          }

                          // Lower the depth when the elapsed time exceeds the budget share at a third, two thirds or past two thirds of the moves
                          if(!((ix!=tst||(int)tx.read().value<=_del/3)&&(ix!=tst*2||(int)tx.read().value<=_del*2/3)&&(ix<=tst*2||(int)tx.read().value<=_del)))
                          {
                              // For example, 9 variations give tst=3: after the 3rd, threshold/3
                              // applies; after the 6th, 2*threshold/3; and from the 7th on, the
                              // full threshold. dpth never falls below 3 this way, because the
                              // block requires dpth>3.
                              dpth--;
                          }

                          if(tx.hasSaved){
                            tx.set(tx.saved.value);
                            tx.hasSaved=false;
                          }
                      }
                  }
              }

              return oRet.primary == null ? oRet.secondary : oRet.primary;
          } catch (Throwable localThrowable) {
        throw sneakyThrow(localThrowable);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
