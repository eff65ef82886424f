/*
 * Helpers that start a suspend block with a receiver in the caller's thread, without dispatching
 * first. startCoroutineUndispatched installs the coroutine's thread context while the block
 * starts, then delivers an immediate result or any thrown error to the completion.
 * executeAndRethrow and executeAndReturn both run a block on a ScopeCoroutine through
 * executeCoroutine and differ only in how an exceptional outcome is treated. A DispatchException
 * is unwrapped to its cause on both paths.
 */
package coroutines.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.b
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.h
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Passes the dispatch failure's cause to a0 as an exceptional completion, then throws that cause
 * so the caller never returns normally.
 */
private fun ScopeCoroutine<*>.failUndispatched(e: DispatchException): Nothing {
    a0(CompletedExceptionally(e.cause, false))
    throw e.cause
}

/**
 * True unless cause is a timeout raised by this very coroutine; a timeout from another coroutine
 * counts as foreign.
 */
private fun ScopeCoroutine<*>.isForeignTimeout(cause: Throwable): Boolean {
    return cause !is TimeoutCancellationException || cause.coroutine != this
}

/**
 * Запускает корутину в текущем потоке; результат или ошибка передаются в [completion].
 */
fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(
    receiver: R,
    completion: Continuation<T>,
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val coroutineResult = try {
        val context = actualCompletion.context
        // Kept so the finally block can restore the thread's previous context even when starting
        // the block throws.
        val undispatchedCompletion = updateThreadContext(context, null)
        try {
            b(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, undispatchedCompletion)
        }
    } catch (e: Throwable) {
        // A failure while starting, including one during dispatch, goes to the completion instead
        // of the caller, and the return skips the success branch.
        val ex = if (e is DispatchException) e.cause else e
        actualCompletion.resumeWith(Result.failure(ex))
        return
    }
    @Suppress("UNCHECKED_CAST")
    if (coroutineResult !== COROUTINE_SUSPENDED) {
        actualCompletion.resumeWith(Result.success(coroutineResult as T))
    }
}

fun <T, R> ScopeCoroutine<T>.executeAndRethrow(
    receiver: R,
    block: suspend R.() -> T,
): Any? = executeCoroutine(true, receiver, block)

fun <T, R> ScopeCoroutine<T>.executeAndReturn(
    receiver: R,
    block: suspend R.() -> T,
): Any? = executeCoroutine(false, receiver, block)

private fun <T, R> ScopeCoroutine<T>.executeCoroutine(
    alwaysRethrow: Boolean,
    receiver: R,
    block: suspend R.() -> T,
): Any? {
    val result: Any? = try {
        // Runs the block with this coroutine as its continuation, in the caller's thread.
        val coroutineResult = block.startCoroutineUninterceptedOrReturn(receiver, this)
        @Suppress("UNCHECKED_CAST")
        if (coroutineResult === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        coroutineResult as T
    } catch (e: DispatchException) {
        failUndispatched(e)
    } catch (e: Throwable) {
        CompletedExceptionally(e, false)
    }
    // Hands the value or CompletedExceptionally to b0; if b0 returns the kotlinx.coroutines.b
    // marker, the call reports suspension instead.
    val promisedResult = b0(result)
    if (promisedResult === kotlinx.coroutines.b) {
        return COROUTINE_SUSPENDED
    }
    B0()
    return if (promisedResult !is CompletedExceptionally) {
        h(promisedResult)
    } else if (alwaysRethrow || isForeignTimeout(promisedResult.cause)) {
        throw promisedResult.cause
    } else {
        when (result) {
            is CompletedExceptionally -> throw result.cause
            else -> result
        }
    }
}
