// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// Waits for a task in a coroutine.
package ru.rustore.sdk.core.util

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.rustore.sdk.core.tasks.Task

suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { continuation ->
    o { continuation.resume(it) }
    m { continuation.resumeWithException(it) }
    continuation.invokeOnCancellation { s() }
}
