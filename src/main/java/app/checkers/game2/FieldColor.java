/*
 * Two-value enum, White and Black, with no behaviour.
 */
package app.checkers.game2;

public enum FieldColor { White, Black }
