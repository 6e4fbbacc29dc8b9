/*
 * Holds one global switch, read as a static by every search.
 */
package app.velreza.search.engine.config;

public class SearchOptions {
  // the capture rule in force (same value as CheckersRules.maxCapturing)
  public static boolean maxCapturing=true;
}
