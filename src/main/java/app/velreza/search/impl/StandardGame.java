/*
 * Wires a game to CheckersRules on the given board and plays one move at a time, keeping the ply
 * and draw counters.
 */
package app.velreza.search.impl;

import app.checkers.game2.Square;
import app.velreza.search.Game;
import app.velreza.search.Move;
import app.velreza.search.Position;
import app.velreza.search.SearchContext;

public class StandardGame extends Game{

    public StandardGame(TextBoard b,SearchContext first,SearchContext second)
    throws Exception
    {
        super(b,first,second);
        super.rules=new CheckersRules(b);
        Square.size=Position.SIZE;

    }

    @Override
    public void makeMove(Move oCur){
        // Continuations are sought only for non-crowning moves; the list, or null when the chain
        // ends, becomes nextMoves.
        super.nextMoves=super.rules.playMove(oCur,!oCur.crowns);

        super.rules.board.plyCount++;
        // Only positive countdowns tick down, so it stops at zero, which checkResult treats as a
        // draw.
        if(super.rules.board.drawCountdown>0)
        {
            super.rules.board.drawCountdown--;
        }
        super.update(true);
    }

}
