/*
 * position counts entries from 0; termId is 0 for plain-text entries.
 */
package app.game.options;

/** Told which entry of an options dialog was picked and its text's id. */
public interface OptionListener {
    void onOptionSelected(int position, int termId);
}
