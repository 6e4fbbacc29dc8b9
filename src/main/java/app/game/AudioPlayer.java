/*
 * play takes a sample id and a volume; defaultSound supplies one such id.
 */
package app.game;

/** Plays the game's sounds. */
public interface AudioPlayer {
    void play(int sound, float volume);

    int defaultSound();
}
