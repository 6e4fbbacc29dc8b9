/*
 * Empty type used by the repository's debut list and currentDebut.
 */
package app.checkers.game2;

public class DebutPosition {
}
