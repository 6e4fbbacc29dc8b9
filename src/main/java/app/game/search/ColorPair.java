/*
 * Holds one scorer per side; toString prints "W: … B: …" and needs both white and black set.
 */
package app.game.search;

public class ColorPair {
    public Scorer white;
    public Scorer black;

    public ColorPair() {
    }

    @Override
    public String toString() {
        return new StringBuilder("W: ")
                .append(white.toString())
                .append(" B: ")
                .append(black.toString())
                .toString();
    }
}
