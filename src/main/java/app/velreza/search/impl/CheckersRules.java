/*
 * Implements checkers move generation and execution on the board inherited from MoveGenerator.
 * generateVariations scans the side's pieces for captures in all four diagonals, using one-square
 * jumps for men and kingCaptures for kings. It collects simple moves only while no capture has
 * been found. Captures then replace simple moves, collectVariations expands each capture into full
 * chains, and with maxCapturing only the longest chains remain. collectVariations plays a capture,
 * recurses into the follow-ups that playMove returns, then undoes it with undoMove. checkResult
 * declares a loss when there are no moves, and a draw on threefold repetition or when the draw
 * countdown reaches zero.
 */
package app.velreza.search.impl;

import app.checkers.game2.Board;
import app.checkers.game2.MoveType;
import app.checkers.game2.Outcome;
import app.checkers.game2.Square;
import app.velreza.search.Move;
import app.velreza.search.MoveHistory;
import app.velreza.search.MoveRestriction;
import app.velreza.search.Piece;
import app.velreza.search.SearchBoard;
import app.velreza.search.Step;
import app.velreza.search.Variation;
import app.game.search.MoveGenerator;
import app.game.search.Scorer;

import java.util.ArrayList;
import java.util.List;

public class CheckersRules extends MoveGenerator
{
  /**
   * Both flags are static and shared by every instance. Each constructor call resets
   * maxCapturing to the default.
   */
  public static boolean defaultMaxCapturing=true;

  /**
   * Read by generateVariations to decide whether shorter capture chains are pruned.
   */
  public static boolean maxCapturing=defaultMaxCapturing;

  public CheckersRules(SearchBoard oBrd) throws Exception
  {
    super(oBrd);
    maxCapturing = CheckersRules.defaultMaxCapturing;
  }

  /**
   * Returns every capture chain that starts with oSrc, one variation per chain, each beginning
   * with oSrc. For example, if oSrc has follow-ups a and b, and only b continues with c, the
   * result is [oSrc,a] and [oSrc,b,c].
   */
  public final List<Variation> collectVariations(Move oSrc)
  {
      List<Variation> oVrsLst = new ArrayList();

      List<Move> oLst;

      // Play without crowning first; crown only if the chain cannot continue.
      if(oSrc.crowns)
      {
          oSrc.crowns=false;
          oLst=this.playMove(oSrc,true);

          // Crowning is restored only when no capture follows. Otherwise crowns stays false on
          // oSrc, so the stored move does not crown mid-chain.
          if(oLst==null||oLst.size()==0)
          {
              oSrc.crowns=true;
          }
      }
      else
      {
          oLst=this.playMove(oSrc,true);
      }

      // A null list from playMove means the chain ends here, which gives a one-move variation.
      if(oLst!=null)
      {
          for(Move i:oLst)
          {
              List<Variation> oSrcLn=this.collectVariations(i);

              for(Variation it:oSrcLn)
              {
                  Variation oLn=new Variation();
                  oLn.moves.add(oSrc);

                  oLn.moves.addAll(it.moves);

                  oVrsLst.add(oLn);
              }
          }
      }
      else
      {
          Variation oLn=new Variation();
          oLn.moves.add(oSrc);

          oVrsLst.add(oLn);
      }

      // Recursive calls have already undone their own moves, so this step returns the board to its
      // state before oSrc.
      undoMove(oSrc);

      return oVrsLst;
  }

  @Override
  public List<Variation> listVariations(Board oSide)
  {
      // Uses no start square, no direction restriction and no single-move shortcut.
      return this.generateVariations(oSide, null, null, false);
  }

  @Override
  public int evaluate(Board oSide,int dptCur)
  {
      // Scores oSide against the opponent, at the given depth.
      PlayerPair oPair=new PlayerPair(super.board);
      Scorer oMe;
      Scorer oEn;

      // Any side other than BLACK is scored as white.
      if(oSide==Board.BLACK)
      {
          oMe=oPair.black;
          oEn=oPair.white;
      }
      else
      {
          oMe=oPair.white;
          oEn=oPair.black;
      }

      return oMe.score(oEn, dptCur);
  }

  @Override
  public List<Move> getMoves(Board oSide,Step oOrg,MoveRestriction oRest)
  {
      List<Variation> oLine=null;
      try{
      // Variations come expanded and, with maxCapturing, pruned to the longest chains. A first
      // capture that only starts shorter chains is therefore not returned.
      oLine=this.generateVariations(oSide,oOrg,oRest,false);
      }catch(Exception e){}

      List<Move> oRet=new ArrayList<>(oLine.size());

      // Keeps only the first move of each chain, deduplicated with contains, so several chains
      // that open with the same capture yield one Move.
      for(Variation oVr:oLine)
      {
          if(!oRet.contains(oVr.moves.get(0)))
          {
              oRet.add(oVr.moves.get(0));
          }
      }

      return oRet;
  }

  @Override
    public List<Move> playMove(Move oCur,boolean bRet)
    {
        try {
            if(null==oCur){throw new Exception();}
                switch(oCur.type)
            {
                case BeatMove:
                    // The piece is placed on the target before the source is cleared, so its
                    // reference is read while it still exists. The captured piece is not kept
                    // here; undoMove restores oCur.capturedPiece.
                    super.board.at(oCur.to).setPiece(super.board.at(oCur.from).piece);
                    super.board.at(oCur.from).piece=null;
                    super.board.at(oCur.captured).piece=null;

                    if(oCur.crowns)
                    {
                        Piece p=super.board.at(oCur.to).piece;
                        if(p==null)
                        {
                            throw new Exception("Checker is null.");
                        }
                        p.king=true;
                    }

                    if(bRet)
                    {
                    // With a restriction set, generateVariations adds no simple moves, so only
                    // continuation captures from the landing square come back. Null means the
                    // chain has ended.
                    List<Move> oRet=this.getMoves(super.board.at(oCur.to).piece.color,super.board.at(oCur.to),new MoveRestriction(oCur));

                    if(oRet.size()==0){return null;}

                      if(oRet.size()>0&&oRet.get(0).type==MoveType.SimpleMove)
                      {
                          return null;
                      }

                    return oRet;
                    }
                break;
                case SimpleMove:
                        super.board.at(oCur.to).setPiece(super.board.at(oCur.from).piece);
                        super.board.at(oCur.from).piece=null;
                        if(oCur.crowns)
                        {
                            Piece p=super.board.at(oCur.to).piece;
                            if(p==null)
                            {
                                throw new Exception("Checker is null.");
                            }
                            p.king=true;
                        }
                    break;
                default:throw new Exception();
            }
            // Simple moves, and captures played without bRet, report no continuation.
            return null;
        } catch (Throwable localThrowable){throw sneakyThrow(localThrowable);}
  }

  @Override
  public void undoMove(Move oOrg) {
      try {
          if(null==oOrg){throw new Exception("Argument exception");}

          // Reverses playMove: the piece goes back to from, its king flag is cleared if the move
          // crowned, and a captured piece is put back.
          super.board.at(oOrg.from).setPiece(super.board.at(oOrg.to).piece);
          super.board.at(oOrg.to).piece=null;

          if(oOrg.crowns)
          {
              Piece p=super.board.at(oOrg.from).piece;
              if(p==null)
              {
                  throw new Exception("Checker is null.");
              }

              p.king=false;
          }

          if(oOrg.type==MoveType.BeatMove){super.board.at(oOrg.captured).put(oOrg.capturedPiece);}
      } catch (Throwable localThrowable) {throw sneakyThrow(localThrowable);}
  }

  @Override
  public Outcome checkResult(List<Move> oMoves,Board oSide,MoveHistory hs)
  {
    // A side with no moves loses.
    if(oMoves.size()==0)
      {
          if(oSide==Board.BLACK)
          {
              return Outcome.WhitesWin;
          }
          else if(oSide==Board.WHITE)
          {
              return Outcome.BlacksWin;
          }
      }

      // While captures are available the game is never decided here, and board.repetitions is left
      // untouched.
      if(oMoves.get(0).type==MoveType.BeatMove)
      {
          return Outcome.Undefined;
      }

      int x=0;
      if(hs.moves.size()!=0)
      {
          // Looks up how often the latest position occurred, keyed by the last mover's side code
          // combined with the last position key. A missing key counts as zero.
          Integer cnt=hs.positions.counts.get(hs.moves.get(hs.moves.size()-1).side.code()+hs.keys.get(hs.keys.size()-1));
          if(cnt!=null)
          {
              x=cnt;
          }
      }
      // Stored on the board even when no draw results.
      super.board.repetitions=x;
      if(x>=3)
      {
          return Outcome.Draw;
      }

      // Only a countdown of exactly zero draws.
      if(super.board.drawCountdown==0)
      {
          return Outcome.Draw;
      }

      return Outcome.Undefined;
  }
  /**
   * Search for moves.
   * @param oSide Player.
   * @param oOrg Starting step or null if there is no any restriction on starting step.
   * @param oRest Restriction on move direction. If null, there is no restriction on direction.
   * @param bRet If true and exactly one move is found, return it as a single variation.
   * @return List of variations.
   */

  public final List<Variation> generateVariations(Board oSide,Step oOrg,MoveRestriction oRest,boolean bRet)
  {
      List<Variation> oRet=new ArrayList<>();
      // Defaults to every step of the board; a given oOrg narrows the scan to that one step.
      List<Step> oSteps=super.board.steps;

      if(oOrg!=null)
      {
          oSteps=new ArrayList<>();
          oSteps.add(oOrg);
      }

      List<Move> oMvs=new ArrayList<>();
      List<Move> nb=new ArrayList<>();
      for(Step i:oSteps)
      {
          Piece oCh=i.piece;
          if(oCh!=null&&oCh.color==oSide)
          {
              if(!oCh.king)
              {
                  // dx is the forward row delta, so men make simple moves only forward, while the
                  // captures below are tried in all four diagonals.
                  int dx=super.board.getDirection(oSide).delta;
                  List<Move> lst = new ArrayList<>();

                  // Each direction is skipped when the restriction blocks it; with no restriction
                  // all four are tried.
                  if(oRest==null||!oRest.blocks(-1,-1))
                  {
                      Move x=this.captureMove(oSide, i.square, i.square.offset(-1,-1), i.square.offset(-2,-2));
                      if(x!=null){lst.add(x);}
                  }

                  if(oRest==null||!oRest.blocks(1,-1))
                  {
                      Move x=this.captureMove(oSide, i.square, i.square.offset(1,-1), i.square.offset(2,-2));
                      if(x!=null){lst.add(x);}
                  }

                  if(oRest==null||!oRest.blocks(-1, 1))
                  {
                      Move x=this.captureMove(oSide, i.square, i.square.offset(-1,1), i.square.offset(-2,2));
                      if(x!=null){lst.add(x);}
                  }

                  if(oRest==null||!oRest.blocks(1,1))
                  {
                      Move x=this.captureMove(oSide, i.square, i.square.offset(1,1), i.square.offset(2,2));
                      if(x!=null){lst.add(x);}
                  }

                  nb.addAll(lst);

                  // nb is shared across pieces, so once any piece has a capture, later pieces skip
                  // simple moves. Simple moves gathered earlier are dropped by the swap below.
                  if(nb.size()==0&&oRest==null)
                  {
                      Square d_ = i.square.offset(-1,dx);

                      if(super.board.contains(d_))
                      {
                          // Only an empty forward-diagonal square inside the board yields a simple
                          // move.
                          if(super.board.grid[d_.row][d_.col].piece==null){oMvs.add(new Move(super.board,i.square,d_,MoveType.SimpleMove));}
                      }

                      d_=i.square.offset(1,dx);
                      if(super.board.contains(d_))
                      {
                          if(super.board.grid[d_.row][d_.col].piece==null){oMvs.add(new Move(super.board,i.square,d_,MoveType.SimpleMove));}
                      }
                  }
              }
              else
              {
                  if(oRest==null||!oRest.blocks(-1,1))
                  {
                      nb.addAll(this.kingCaptures(oSide,i,-1,1));
                  }

                  if(oRest==null||!oRest.blocks(-1,-1))
                  {
                      nb.addAll(this.kingCaptures(oSide,i,-1,-1));
                  }

                  if(oRest==null||!oRest.blocks(1,1))
                  {
                      nb.addAll(this.kingCaptures(oSide,i,1,1));
                  }

                  if(oRest==null||!oRest.blocks(1,-1))
                  {
                      nb.addAll(this.kingCaptures(oSide,i,1,-1));
                  }

                  if(nb.size()==0&&oRest==null)
                  {
                      oMvs.addAll(this.kingMoves(i,1,-1));
                      oMvs.addAll(this.kingMoves(i,-1,1));
                      oMvs.addAll(this.kingMoves(i,-1,-1));
                      oMvs.addAll(this.kingMoves(i,1,1));
                  }
              }
          }
      }

      // Captures take precedence over simple moves.
      if(nb.size()>0){oMvs=nb;}

      // A single move is wrapped as it is, so a lone capture is not expanded into its chain and
      // the maxCapturing filter is skipped.
      if(bRet&&oMvs.size()==1)
      {
          oRet.add(new Variation(oMvs.get(0)));
          return oRet;
      }

      // Simple moves become one-move variations; each capture expands into all of its chains.
      for(Move x:oMvs)
      {
          if(x.type == MoveType.SimpleMove)
          {
              oRet.add(new Variation(x));
          }
          else
          {
              oRet.addAll(this.collectVariations(x));
          }
      }

      // Keep only the longest capture chains.
      if(maxCapturing&&oRet.size()>0)
      {
          // After the swap above, the moves are either all captures or all simple, so checking the
          // first one is enough. For example, chains of lengths 1, 3 and 3 keep both 3s. With
          // maxCapturing off, every chain is kept.
          if(oRet.get(0).moves.get(0).type == MoveType.BeatMove)
          {
              int _max=0;
              for(Variation m:oRet){
                  _max=Math.max(_max, m.moves.size());
              }
              int i=0;
              // Removing in place and advancing i only past kept entries avoids skipping the
              // element that shifts into slot i.
              while(i<oRet.size())
              {
                  if(oRet.get(i).moves.size()!=_max)
                  {
                      oRet.remove(i);
                  }
                  else
                  {
                      i++;
                  }
              }
          }
      }

      return oRet;
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
      throw (T) thrown;
  }
}
