/*
 * Builds and intercepts coroutine continuations for a two-argument suspend function that takes a
 * receiver and a completion. createCoroutine wraps the function so that the first resume runs it
 * with the receiver. intercepted then asks a ContinuationImpl for its intercepted form, so a
 * caller can pass createCoroutine's result through intercepted before resuming it.
 */
package coroutines;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

class CoroutineUtilsKt {
    /**
     * Returns a continuation that has not started, and nothing runs until it is resumed. The
     * completion first goes through the debug probe, so the probe sees each coroutine this
     * creates.
     */
    public static <R, T> Continuation<Unit> createCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> function2, R r, Continuation<? super T> continuation) {
        Continuation coroutine;
        Intrinsics.checkNotNullParameter(function2, "<this>");
        Intrinsics.checkNotNullParameter(continuation, "completion");
        Continuation probeCompletion = DebugProbesKt.probeCoroutineCreated(continuation);
        // A compiled suspend lambda builds its own state machine through create; any other
        // function object gets one of the anonymous wrappers below.
        if (function2 instanceof SuspendLambda) {
            coroutine = ((SuspendLambda) function2).create(r, probeCompletion);
        } else {
            CoroutineContext context = probeCompletion.getContext();
            // With an empty context there is no interceptor to look up, so the lighter restricted
            // implementation is used. Otherwise ContinuationImpl keeps the context so that
            // intercepted can find an interceptor in it.
            coroutine = context == EmptyCoroutineContext.INSTANCE ? new RestrictedContinuationImpl(probeCompletion) {
                private int label;

                @Override
                protected Object invokeSuspend(Object obj) {
                    // label runs 0, 1, 2: the first resume invokes the function, a second resume
                    // delivers the value it suspended for, and any later resume throws.
                    int i = this.label;
                    if (i != 0) {
                        if (i != 1) {
                            throw new IllegalStateException("This coroutine had already completed".toString());
                        }
                        this.label = 2;
                        ResultKt.throwOnFailure(obj);
                        return obj;
                    } else {
                        this.label = 1;
                        ResultKt.throwOnFailure(obj);
                        // The wrapper passes itself as the continuation, so if the function
                        // suspends, its eventual result comes back through invokeSuspend with
                        // label 1.
                        return ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(function2, 2)).invoke(r, this);
                    }
                }
            } : new ContinuationImpl(probeCompletion, context) {
                private int label;

                @Override
                protected Object invokeSuspend(Object obj) {
                    int i = this.label;
                    if (i != 0) {
                        if (i != 1) {
                            throw new IllegalStateException("This coroutine had already completed".toString());
                        }
                        this.label = 2;
                        ResultKt.throwOnFailure(obj);
                        return obj;
                    } else {
                        this.label = 1;
                        ResultKt.throwOnFailure(obj);
                        return ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(function2, 2)).invoke(r, this);
                    }
                }
            };
        }
        return coroutine;
    }

    /**
     * Returns the intercepted form when the argument is a ContinuationImpl that provides one, and
     * otherwise returns the argument unchanged.
     */
    public static <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        ContinuationImpl continuationImpl;
        Continuation intercepted;
        Intrinsics.checkNotNullParameter(continuation, "<this>");
        if (continuation instanceof ContinuationImpl) {
            continuationImpl = (ContinuationImpl) continuation;
        } else {
            continuationImpl = null;
        }
        return (Continuation<T>) ((continuationImpl == null || (intercepted = continuationImpl.intercepted()) == null) ? continuation : intercepted);
    }
}
