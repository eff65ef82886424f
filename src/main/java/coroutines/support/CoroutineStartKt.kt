/*
 * Starts or resumes coroutines through their dispatcher with cancellation support. A failure while
 * starting or dispatching is unwrapped from DispatchException, reported to a completion as a
 * failure and also rethrown to the caller.
 */
@file:Suppress("INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package coroutines.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.internal.resumeCancellableWith

/**
 * Throws the same unwrapped exception it resumed with, so both the completion and the caller see
 * the error.
 */
private fun Continuation<*>.failCoroutine(e: Throwable) {
    val ex = if (e is DispatchException) e.cause else e
    resumeWith(Result.failure(ex))
    throw ex
}

/**
 * Возобновляет продолжение через его диспетчер; ошибка передаётся в [fatalCompletion] и пробрасывается дальше.
 */
fun Continuation<Unit>.resumeCoroutineSafely(
    fatalCompletion: Continuation<*>,
) {
    try {
        intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        fatalCompletion.failCoroutine(e)
    }
}

/**
 * Запускает корутину через диспетчер; ошибка запуска передаётся в [completion] и пробрасывается дальше.
 */
fun <R, T> (suspend R.() -> T).startCoroutineCancellable(
    receiver: R,
    completion: Continuation<T>,
) {
    try {
        // Creates the coroutine without interception, then wraps it with its context's dispatcher
        // before the first resume.
        createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
    } catch (e: Throwable) {
        completion.failCoroutine(e)
    }
}
