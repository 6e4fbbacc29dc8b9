/*
 * Tallies one colour's pieces from the board's steps list, so the board must have been refreshed
 * first. It then compares those tallies with another scorer's.
 */
package app.velreza.search.impl;

import app.checkers.game2.Board;
import app.velreza.search.SearchBoard;
import app.velreza.search.Step;
import app.game.search.Scorer;

/**
 * Counts one colour's pieces on the board (chips: all, queens: kings) and scores material.
 */
public class PlayerScorer extends Scorer
{
    public PlayerScorer(SearchBoard oBrd,Board oCol)
    {
        for(Step i:oBrd.steps)
        {
            if(i.piece!=null&&i.piece.color==oCol)
            {
                this.chips++;
                if(i.piece.king){this.queens++;}
            }
        }
    }

    // This side's advantage: a man is worth 100, a king 300, plus a little noise; a side without
    // pieces has lost, sooner (smaller depth) counting more.
    @Override
    public int score(Scorer oEn,int dpt)
    {
        // This check comes first, so when both sides have no pieces the result is a win.
        if(oEn.chips==0){return WIN-dpt;}
        if(this.chips==0){return -WIN+dpt;}
        // Example: 5 men and 1 king against 4 men gives (6-1)*100 + 300 - 400 = 400, plus 0 to 9
        // from the noise.
        return (this.chips-this.queens)*100+this.queens*300
            -(oEn.chips-oEn.queens)*100-oEn.queens*300+random.nextInt(10);
    }
}
