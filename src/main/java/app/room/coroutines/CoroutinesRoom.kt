package app.room.coroutines

import android.annotation.SuppressLint
import android.os.CancellationSignal
import java.util.concurrent.Callable
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CoroutinesRoom {
    companion object {
        @JvmStatic
        @SuppressLint("RestrictedApi")
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            signal: CancellationSignal?,
            callable: Callable<R>
        ): R {
            // Inside an open transaction the callable runs inline on the caller, so it joins that
            // transaction rather than being dispatched elsewhere.
            if (db.isOpenInternal && db.inTransaction()) {
                return callable.call()
            }

            // Reuse the dispatcher of an enclosing transaction, if any.
            val dispatcher =
                coroutineContext[TransactionElement.Key]?.transactionDispatcher
                    ?: if (inTransaction) db.transactionDispatcher else db.queryDispatcher

            // Cancelling the caller cancels the launched job, but job.cancel cannot interrupt a
            // blocking callable.call(); the caller resumes with CancellationException while the
            // call may still finish.
            return suspendCancellableCoroutine { continuation ->
                val job = GlobalScope.launch(dispatcher) {
                    try {
                        val result = callable.call()
                        // A resume after cancellation is ignored, so a late result is dropped.
                        continuation.resume(result)
                    } catch (ex: Throwable) {
                        continuation.resumeWithException(ex)
                    }
                }
                continuation.invokeOnCancellation {
                    v0.b_2.a(signal)
                    job.cancel()
                }
            }
        }

        @JvmStatic
        @SuppressLint("RestrictedApi")
        suspend fun <R> execute(
            db: RoomDatabase,
            inTransaction: Boolean,
            callable: Callable<R>
        ): R {
            if (db.isOpenInternal && db.inTransaction()) {
                return callable.call()
            }

            val dispatcher =
                coroutineContext[TransactionElement.Key]?.transactionDispatcher
                    ?: if (inTransaction) db.transactionDispatcher else db.queryDispatcher

            // No signal here, so a running call cannot be cut short.
            return withContext(dispatcher) {
                callable.call()
            }
        }
    }
}
