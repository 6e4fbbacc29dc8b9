/*
 * Holds the skins and answers which one is selected and which piece images it uses. The choice is
 * read from preferences on every call, so a changed preference shows at once.
 */
package app.game.view;

import android.content.Context;
import android.preference.PreferenceManager;

import app.board.view.PuzzleInfo;
import app.game.pieces.PieceInfo;
import app.game.ui.GameItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Skins in the order subclasses add them. The selected one is the index stored under
 * SelectedSkinIndex in the default preferences, 1 when none is stored.
 */
public class SkinCatalogBase<T extends PuzzleInfo> {

    public static SkinCatalogBase<?> instance = null;

    public Context context;

    public List<GameItem> items = new ArrayList<GameItem>();

    public SkinCatalogBase(Context context) {
        this.context = context.getApplicationContext();
    }

    public int getSelectedIndex() {
        int index = PreferenceManager.getDefaultSharedPreferences(this.context).getInt("SelectedSkinIndex", 1);

        // Clamps into the list: a stored 1 with a single skin gives 0, and an empty list also
        // gives 0, so items must hold a skin before getSelectedSkin is called.
        return Math.max(0, Math.min(index, this.items.size() - 1));
    }

    @SuppressWarnings("unchecked")
    public T getSelectedSkin() {
        return (T) this.items.get(getSelectedIndex());
    }

    public PieceInfo getPieceInfo() {
        T skin = getSelectedSkin();
        PieceInfo info = new PieceInfo();

        // White images become the light pieces and black ones the dark pieces, with queens as the
        // kings; a new PieceInfo is built on every call.
        info.lightFigure = skin.whitePiece;
        info.darkFigure = skin.blackPiece;
        info.lightKing = skin.whiteQueen;
        info.darkKing = skin.blackQueen;

        return info;
    }
}
