/*
 * A single-method callback for text, so it can be given as a lambda.
 */
package app.util;

/** Receives the text that the user typed. */
public interface StringCallback {
    void call(String text);
}
