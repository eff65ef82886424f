/*
 * Starts a coroutine in this scope and returns a CompletableFuture that receives its result or
 * failure. The future is linked back to the coroutine, so that completing or cancelling the future
 * from outside cancels the coroutine.
 */
package coroutines.future

import java.util.concurrent.CompletableFuture
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.newCoroutineContext

@OptIn(InternalCoroutinesApi::class)
fun <T> CoroutineScope.future(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T,
): CompletableFuture<T> {
    // A lazy coroutine would wait for an explicit start that nothing here issues, so the future
    // would never complete.
    require(!start.isLazy) { "$start start is not supported" }
    val newContext = newCoroutineContext(context)
    val future = CompletableFuture<T>()
    val coroutine = FutureCoroutine(newContext, future)
    // The coroutine is registered as the future's completion callback before starting, so that any
    // completion of the future reaches it.
    future.handle(coroutine)
    coroutine.start(start, coroutine, block)
    return future
}
