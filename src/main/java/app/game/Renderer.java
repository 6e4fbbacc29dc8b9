/*
 * Single-method contract; release frees what the renderer holds.
 */
package app.game;

/**
 * Draws a game's board; release drops what it holds.
 */
public interface Renderer {
    void release();
}
