/*
 * The three stages of a game, declared in order: not started, started, ended.
 */
package app.checkers.game2;

public enum GameStatus { NotStarted, Started, Ended }
