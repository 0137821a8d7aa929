/*
 * Contract pairing a Kotlin suspend-style collectValue, which takes a Continuation, with a plain
 * emit.
 */
package app.collect;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface ValueCollector {
    Object collectValue(Object obj, Continuation<? super Unit> continuation);

    void emit(Object obj);
}
