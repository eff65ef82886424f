/*
 * Suspends until the Rx Single emits, awaiting it in the given coroutine context and returning the
 * emitted value.
 */
package ru.pelraro.cloud.library.extensions

import io.reactivex.Single
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await
import kotlin.coroutines.CoroutineContext

suspend fun <T: Any> Single<T>.awaitSingle(
    coroutineContext: CoroutineContext
) = withContext(coroutineContext) { await() }
