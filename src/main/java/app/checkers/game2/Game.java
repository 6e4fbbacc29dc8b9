/*
 * Holds a two-sided game: the board, a SearchContext for each side, whose turn it is, and a status
 * and outcome that start as NotStarted and Undefined.
 */
package app.checkers.game2;

import app.velreza.search.SearchContext;

public class Game {

	public Board board;
	public SearchContext firstSide;
	public SearchContext secondSide;
	public SearchContext currentSide;
	public GameStatus  status = GameStatus.NotStarted;
	public Outcome result = Outcome.Undefined;
	public boolean isOver() { return false; }
	
	public GameRecord record;
	public void switchTurn() {
		// The board is replaced by a copy before the turn flips. Any currentSide other than
		// firstSide, null included, passes the turn to firstSide.
		this.board = this.board.copy();
		if(this.currentSide == this.firstSide) {
			this.currentSide = this.secondSide;
		} else {
			this.currentSide = this.firstSide;
		}
	}
	
	public GameRecord getRecord() {
		synchronized (this) {
			return this.record;			
		}
	}
	
	public class GameRecord {
		public String label;
		public Board sideToMove;
		public Board humanSide;
	}
	
	/**
	 * Unlike switchTurn, a currentSide that matches neither side gives null here.
	 */
	public SearchContext getOtherPlayer() {
		SearchContext otherPlayer = null;
		if(this.currentSide == this.firstSide) {
			otherPlayer = this.secondSide;
		} else if(this.currentSide == this.secondSide) {
			otherPlayer = this.firstSide;
		} else {
			return null;
		}
		
		return otherPlayer;
	}
	
}
