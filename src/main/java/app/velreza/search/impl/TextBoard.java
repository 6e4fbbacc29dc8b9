/*
 * Builds the search board, either with the built-in layout or from a text string, and tells each
 * colour which way its men advance. setupBoard places pieces only on squares where row plus column
 * is odd, giving the top side's colour to rows 0 to 4 and the other colour to rows 7 to 11.
 */
package app.velreza.search.impl;

import app.checkers.game2.Board;
import app.checkers.game2.Direction;
import app.checkers.game2.FieldColor;
import app.checkers.game2.Square;
import app.velreza.search.Piece;
import app.velreza.search.SearchBoard;
import app.velreza.search.Step;

public class TextBoard extends SearchBoard {

  public TextBoard(boolean quick)
  {
    super(SIZE,quick);
  }

  public TextBoard(String oSrc)
  {
    super(SIZE);
    try {
      if(null==oSrc||oSrc==""||oSrc.length()<size*size)
      {
        throw new Exception("Argument exception");
      }
      super.setupBoard();
      int row=0,col=0;

      int idx=0;

      // A leading '.' puts black at the bottom and shifts the read window by one character.
      if(oSrc.charAt(0)=='.')
      {
        super.blackOnTop=false;
        idx=1;
      }

      // Fills columns left to right, then moves down a row. For a size of 12 with idx 0, i=13
      // lands at row 1, column 1. B, b, W and w place a black king, black man, white king and
      // white man and bump the matching counter; any other character places nothing.
      for(int i=idx;i<size*size+idx;i++)
      {
        if(oSrc.charAt(i)=='B')
        {
          Piece oPiece=new Piece();
          oPiece.king=true;
          oPiece.color=Board.BLACK;
          cell(col,row).put(oPiece);
          blackKings++;
        }
        else if(oSrc.charAt(i)=='b')
        {
          Piece oPiece=new Piece();
          oPiece.king=false;
          oPiece.color=Board.BLACK;
          cell(col,row).put(oPiece);
          blackMen++;
        }
        else if(oSrc.charAt(i)=='W')
        {
          Piece oPiece=new Piece();
          oPiece.king=true;
          oPiece.color=Board.WHITE;
          cell(col,row).put(oPiece);
          whiteKings++;
        }
        else if(oSrc.charAt(i)=='w')
        {
          Piece oPiece=new Piece();
          oPiece.king=false;
          oPiece.color=Board.WHITE;
          cell(col,row).put(oPiece);
          whiteMen++;
        }

        col++;
        if(col==size)
        {
          col=0;
          row++;
        }
      }
    } catch (Throwable localThrowable) {
      throw sneakyThrow(localThrowable);
    }
  }

  @Override
  public Direction getDirection(Board oSide)
  {
    // The side that starts at the top moves DOWN: black when blackOnTop, white otherwise.
    if((oSide==Board.BLACK&&super.blackOnTop)
      ||(oSide==Board.WHITE&&!super.blackOnTop))
    {
      return Direction.DOWN;
    }
    else
    {
      return Direction.UP;
    }
  }

  @Override
  public void setupBoard() {
      for (int i = 0; i < size; i++) {
          for (int z = 0; z < size; z++) {
              // Light squares get a Step with no piece; dark squares in rows 5 and 6 stay empty
              // through the continue.
              if ((i + z) % 2 == 1) {
                  Piece oPiece;
                  Step oStep = new Step(new Square(z, i), FieldColor.Black, true);
                  grid[i][z] = oStep;

                  if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4) {
                      oPiece = new Piece(!super.blackOnTop ? Board.WHITE : Board.BLACK);
                  } else if (i == 7 || i == 8 || i == 9 || i == 10 || i == 11) {
                      oPiece = new Piece(!super.blackOnTop ? Board.BLACK : Board.WHITE);
                  } else {
                      continue;
                  }

                  try {
                      oStep.put(oPiece);
                  } catch (Exception e) {
                  }

              } else {
                  Step oStep = new Step(new Square(z, i), FieldColor.White, false);
                  grid[i][z] = oStep;
              }
          }
      }
      refresh();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
