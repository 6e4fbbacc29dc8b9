/*
 * Keeps a game's steps, the board text after each, a per-side position count and a cursor used for
 * review and saving. push and pop keep moves, keys and counts in step, and both put the cursor at
 * the end; setPosition and stepForward move it for review. serialize writes only the steps before
 * the cursor, and parse rebuilds the moves with empty keys and no position counts.
 */
package app.velreza.search;

import app.checkers.game2.Board;
import app.checkers.game2.MoveType;
import app.checkers.game2.PositionCounter;
import app.checkers.game2.Square;

import java.util.ArrayList;
import java.util.List;

/**
 * The moves of a game, one entry per step (each capture of a chain is its own entry), with the
 * board text after each step and how often each position was reached.
 */
public class MoveHistory {
  public List<Move> moves=new ArrayList<>();
  public List<String> keys=new ArrayList<>();
  public PositionCounter positions=new PositionCounter();
  // review cursor: the number of moves played
  public int position=0;

  public MoveHistory(){}

  public void push(Move m,String key)
  {
    this.moves.add(m);
    this.keys.add(key);
    // Counting by side and board text is what lets repeated positions be detected.
    this.positions.increment(m.side,key);
    this.position=this.moves.size();
  }

  public Move pop()
  {
    int last=this.moves.size()-1;
    Move m=this.moves.remove(last);
    // Removing the key together with the move undoes exactly the count that push added; pop on an
    // empty history throws.
    this.positions.decrement(m.side,this.keys.remove(last));
    this.position=this.moves.size();
    return m;
  }

  public int size()
  {
    return this.moves.size();
  }

  public List<Move> getLast(int n)
  {
    // Returns a copy of at most the last n steps, e.g. n=5 with 3 moves gives all 3.
    return new ArrayList<>(this.moves.subList(Math.max(0,this.moves.size()-n),this.moves.size()));
  }

  public Move getLastMove()
  {
    return this.moves.isEmpty()?null:this.moves.get(this.moves.size()-1);
  }

  public void setPosition(int p)
  {
    // The cursor is clamped to 0..size, e.g. -2 gives 0 and 99 with 10 moves gives 10.
    this.position=Math.max(0,Math.min(p,this.moves.size()));
  }

  public Move stepForward()
  {
    // Returns the step at the cursor and advances it, or null at the end.
    return this.position<this.moves.size()?this.moves.get(this.position++):null;
  }

  /**
   * Moves before the cursor, joined by ';', each as side,type,from,to,captured,capturedKing,crowns,
   * e.g. "W,S,c3,d4,-,0,0;B,B,e5,c3,d4,0,0".
   */
  public String serialize()
  {
    StringBuilder oSb=new StringBuilder();
    // Only steps before the cursor are written, so a history rewound for review saves the shorter
    // game.
    for(int i=0;i<this.position;i++)
    {
      Move m=this.moves.get(i);
      if(i>0){oSb.append(';');}
      // The type is written as B for BeatMove and as S for every other type.
      oSb.append(m.side.code()).append(',').append(m.type==MoveType.BeatMove?"B":"S")
        .append(',').append(m.from).append(',').append(m.to)
        .append(',').append(m.captured==null?"-":m.captured.toString())
        .append(',').append(m.capturedPiece!=null&&m.capturedPiece.king?"1":"0")
        .append(',').append(m.crowns?"1":"0");
    }
    return oSb.toString();
  }

  // Empty text gives an empty history, malformed text null.
  public static MoveHistory parse(String text)
  {
    MoveHistory oHs=new MoveHistory();
    if(text==null||text.length()==0)
    {
      return oHs;
    }
    try
    {
      // A field that fails to parse throws, and the catch turns that into null.
      for(String item:text.split(";"))
      {
        String[] f=item.split(",");
        // Each item needs exactly seven fields and a type of S or B.
        if(f.length!=7||!f[1].matches("[SB]"))
        {
          return null;
        }
        Board side=Board.WHITE.code().equals(f[0])?Board.WHITE:Board.BLACK.code().equals(f[0])?Board.BLACK:null;
        Square captured="-".equals(f[4])?null:Square.parse(f[4]);
        // B requires a captured square and S requires "-"; any other pairing rejects the whole
        // text.
        if(side==null||(captured==null)!=f[1].equals("S"))
        {
          return null;
        }
        oHs.moves.add(new Move(side,Square.parse(f[2]),Square.parse(f[3]),
          f[1].equals("B")?MoveType.BeatMove:MoveType.SimpleMove,captured,f[5].equals("1"),f[6].equals("1")));
        // Keys are empty, so parsed steps carry no board text and positions stays empty.
        oHs.keys.add("");
      }
    }
    catch(Exception e)
    {
      return null;
    }
    // The cursor ends after the last parsed step, so serialize gives all of them back.
    oHs.position=oHs.moves.size();
    return oHs;
  }
}
