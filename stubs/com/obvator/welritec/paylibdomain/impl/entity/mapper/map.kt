// Stand-in for PayLib (com.obvator.welritec.paylib*, a payment SDK not served; the parts under
// src/main/java/com/obvator are the project's own code).
// Runs a request and maps its response into a Result; a failure (other than cancellation) becomes a failed Result.
package com.obvator.welritec.paylibdomain.impl.entity.mapper

import kotlin.coroutines.cancellation.CancellationException

suspend fun <T, R> (suspend () -> T).map(transform: (T) -> R): Result<R> = try {
    Result.success(transform(this()))
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    Result.failure(e)
}
