/*
 * Plain holder of one skin's resource ids, set field by field after construction; as a GameItem it
 * can sit in a repository's gameItems list.
 */
package app.board.view;

import app.game.ui.GameItem;

/**
 * One board skin: drawable ids of the pieces, the cells and the board, and the palette of the
 * frame. An id left 0 is not drawn.
 */
public class PuzzleInfo extends GameItem {
    public int blackPiece = 0;
    public int whitePiece = 0;
    public int blackQueen = 0;
    public int whiteQueen = 0;
    public int whiteQueenBig = 0;
    public int blackQueenBig = 0;
    public int cellImage = 0;
    public int frame = 0;
    public int darkCell = 0;
    public int lightCell = 0;
    public int boardBackground = 0;
    public int paletteIndex = 0;
}
