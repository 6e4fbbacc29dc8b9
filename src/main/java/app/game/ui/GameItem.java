/*
 * Its skin value is used as an image resource id; zero until set.
 */
package app.game.ui;

/**
 * An item the user picks in the settings; skin is its preview image.
 */
public class GameItem {
    public int skin = 0;
}
