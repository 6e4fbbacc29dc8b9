/*
 * Lists the selectable levels: None and four named values.
 */
package app.velreza.search;

public enum Level{
  None,
  L3,
  L5,
  L15,
  L16;
}
