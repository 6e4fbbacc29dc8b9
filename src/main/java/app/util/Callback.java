/*
 * Lets a result be delivered under either name, call or onResult, each forwarding to the other.
 */
package app.util;

/** A result handed on later; implementers override one of the two methods. */
public interface Callback {
    default void call(Object o) { onResult(o); }

    default void onResult(Object o) { call(o); }
}
