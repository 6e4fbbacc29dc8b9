/*
 * Builds one PlayerScorer per colour over the same board, filling the inherited white and black
 * slots.
 */
package app.velreza.search.impl;

import app.checkers.game2.Board;
import app.velreza.search.SearchBoard;
import app.game.search.ColorPair;

public class PlayerPair extends ColorPair
{
    public PlayerPair(SearchBoard oBrd)
    {
        super.white=new PlayerScorer(oBrd,Board.WHITE);
        super.black=new PlayerScorer(oBrd,Board.BLACK);
    }
}
