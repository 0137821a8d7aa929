/*
 * Extends the javax.inject Provider without adding members, serving as a distinct type.
 */
package app.scope;

import javax.inject.Provider;

public interface Scoped<T> extends Provider<T> {
}
