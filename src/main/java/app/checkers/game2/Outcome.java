package app.checkers.game2;

// CheckersScreen switches on the ordinal: keep this order.
public enum Outcome { WhitesWin, BlacksWin, Draw, Undefined }
