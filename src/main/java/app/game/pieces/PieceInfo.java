/*
 * Four image ids, all 0 until set: men and kings for each side.
 */
package app.game.pieces;

/**
 * Piece images of a skin: light are the white pieces, dark the black ones.
 */
public class PieceInfo {
    public int lightFigure = 0;
    public int darkFigure = 0;
    public int lightKing = 0;
    public int darkKing = 0;
}
