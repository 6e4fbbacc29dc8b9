/*
 * Declares an interface with no methods, so implementing it adds no obligations.
 */
package app.velreza.search;

public interface LoadCallback {
}
