/*
 * Bridges a coroutine to a CompletableFuture in both directions. A normal result completes the
 * future with the value, and a cancellation or failure completes it exceptionally with the cause.
 * As the future's completion callback, it cancels the coroutine whenever the future finishes,
 * which has no effect once the coroutine itself is done.
 */
package coroutines.future

import java.util.concurrent.CompletableFuture
import java.util.function.BiFunction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
internal class FutureCoroutine<T>(
    context: CoroutineContext,
    private val future: CompletableFuture<T>,
) : AbstractCoroutine<T>(context, true, true), BiFunction<T, Throwable?, Unit> {

    override fun onCompleted(value: T) {
        future.complete(value)
    }

    @Suppress("UNUSED_PARAMETER")
    fun onFutureDone(t: T, throwable: Throwable?) {
        cancel()
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        future.completeExceptionally(cause)
    }

    override fun apply(t: T, throwable: Throwable?) {
        onFutureDone(t, throwable)
    }
}
