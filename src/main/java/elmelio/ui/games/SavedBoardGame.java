/*
 * A plain Serializable record with public fields and no logic of its own.
 */
package elmelio.ui.games;

import java.io.Serializable;

/**
 * A saved game as kept in the saved-games list (serialised with hm1). BoardData is the board text,
 * BeginWhites the side to move in it, History the serialised moves ("" or null when none).
 */
public class SavedBoardGame implements Serializable {
    /**
     * Fixed so stored objects keep reading back after compatible class changes; a different value
     * makes ObjectInputStream reject older data.
     */
    private static final long serialVersionUID = 1L;

    public String Title;
    public String Description;
    public long Created;
    public long WhitePlayerDuration;
    public long BlackPlayerDuration;
    public boolean IsSinglePlayer;
    public boolean MyColorIsWhite;
    public boolean BeginWhites;
    public String BoardData;
    public String History;
    public String CustomData;
    public String OpponentName;
}
