package app.game.ui;

/** The choices offered for an item of a saved-games list. */
public class ItemPopup {
}
