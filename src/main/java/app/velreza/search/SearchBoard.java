/*
 * Adds to the grid the list of playable squares, which side sits on top, move and draw counters,
 * and piece tallies. setupBoard fills every cell and then calls refresh, which rescans the grid.
 * refresh must run again after pieces are placed, or steps and the tallies no longer match the
 * grid. serialize writes the whole grid as one character per cell.
 */
package app.velreza.search;

import app.checkers.game2.Board;
import app.checkers.game2.Direction;
import app.checkers.game2.FieldColor;
import app.checkers.game2.Square;

import java.util.ArrayList;
import java.util.List;

/**
 * Board state the rules and the search work on. The piece counters are set by refresh() and by
 * TextBoard's reader; moves do not keep them up to date.
 */
public class SearchBoard extends Position {
  public List<Step> steps=new ArrayList<>();
  public boolean blackOnTop=true;
  public int plyCount=0;
  // negative: the countdown rule is off; 0 is a draw
  public int drawCountdown=-1;
  public int repetitions=0;
  // 3: position repeated, 2: countdown ran out
  public int drawReason=0;
  public int blackMen=0,blackKings=0,whiteMen=0,whiteKings=0;

  public SearchBoard(int size)
  {
    super(size);
  }

  /**
   * With quick, the grid is filled with empty squares at once; otherwise every cell stays null
   * until the caller fills it.
   */
  public SearchBoard(int size,boolean quick)
  {
    super(size);
    if(quick)
    {
      this.setupBoard();
    }
  }

  public Direction getDirection(Board oSide)
  {
    // Example: with black on top, BLACK gives true==true and moves DOWN, and WHITE moves UP; with
    // white on top the two answers swap.
    return (oSide==Board.BLACK)==this.blackOnTop ? Direction.DOWN : Direction.UP;
  }

  // An empty board: dark squares are those with an odd row+col.
  public void setupBoard()
  {
    for(int r=0;r<this.size;r++)
    {
      for(int c=0;c<this.size;c++)
      {
        boolean dark=(r+c)%2==1;
        // Square takes the column first. For example, r=0, c=1 is dark and playable, while r=0,
        // c=0 is light.
        this.grid[r][c]=new Step(new Square(c,r),dark?FieldColor.Black:FieldColor.White,dark);
      }
    }
    this.refresh();
  }

  public void refresh()
  {
    // A new list is made rather than clearing the old one, so a list handed out earlier is left as
    // it was.
    this.steps=new ArrayList<>();
    this.blackMen=this.blackKings=this.whiteMen=this.whiteKings=0;
    for(Step[] row:this.grid)
    {
      for(Step s:row)
      {
        if(s==null){continue;}
        if(s.playable){this.steps.add(s);}
        if(s.piece==null){continue;}
        // Any colour other than BLACK is counted as white.
        if(s.piece.color==Board.BLACK)
        {
          if(s.piece.king){this.blackKings++;}else{this.blackMen++;}
        }
        else
        {
          if(s.piece.king){this.whiteKings++;}else{this.whiteMen++;}
        }
      }
    }
  }

  /**
   * The text TextBoard(String) reads: '.' first when white is on top, then one character per cell
   * in row-major order, B/b black king/man, W/w white king/man, '-' empty.
   */
  public String serialize()
  {
    StringBuilder oSb=new StringBuilder(this.blackOnTop?"":".");
    for(Step[] row:this.grid)
    {
      for(Step s:row)
      {
        Piece p=s.piece;
        if(p==null){oSb.append('-');}
        else if(p.color==Board.BLACK){oSb.append(p.king?'B':'b');}
        else{oSb.append(p.king?'W':'w');}
      }
    }
    return oSb.toString();
  }
}
