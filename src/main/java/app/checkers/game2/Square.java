/*
 * Board coordinate with column 0 as letter a and row 0 at the top. It converts to and from names
 * such as c3 using the shared static size.
 */
package app.checkers.game2;

import app.util.StringUtils;

public class Square {
	
	public int col;
	public int row;
	public static int size = 8;
	
	public static Square parse(String position) throws Exception {
		
		if(StringUtils.isEmpty(position) || (position.length() < 2) || (position.length() > 3)) {
			throw new Exception("Invalid position to parse: " + position);
		}

		int col = position.toLowerCase().charAt(0) - 97;
		// Example with size 8: "c3" gives col 2 and row 5, and toString turns that back into c3.
		// Three-character names allow two-digit rows, and neither value is range-checked.
		int row = Square.size - Integer.parseInt(position.substring(1));
		return new Square(col, row);

	}
	
	public Square(int col, int row) {
		
		this.col = col;
		this.row = row;
		
	}
	
	public Square offset(int colOffset, int rowOffset) {
		return new Square(this.col + colOffset, this.row + rowOffset);
	}

	public String toName() {

		if((this.col >= 0) && (this.row >= 0)) {
	    	byte colCode = (byte)this.col;
			char colName = (char)(colCode + 'a');
			return new Character(colName).toString();
		} else {
			return "";
		}
	}
	
	public boolean sameAs(Square square) {
		return (this.col == square.col) && (this.row == square.row);
	}

	public String toString() {
		
    	return this.toName() + new Integer(Square.size - this.row).toString();
    	
	}
}
