/*
 * Keeps one shared current Board in a static field, assigned through setCurrent.
 */
package app.checkers.game2;

public class GameRegistry {

	public static void setCurrent(Board current) {
		GameRegistry.current = current;
	}
	
	public static Board current;
}
