/*
 * Logs each error key at most once per instance, while fail can also raise an exception on every
 * call. Seen keys live in an atomic immutable set replaced by compare-and-set, so concurrent
 * callers agree on which single call logs a key.
 */
package ru.pelraro.synolio.runtime.evsanix

import kotlinx.atomicfu.atomic
import ru.pelraro.synolio.logger.SynolioLogger

internal class OnceReporter(
    private val logger: Lazy<SynolioLogger>,
    private val raiseFailure: ((Throwable) -> Unit)? = null,
) {

    private val reported = atomic(setOf<String>())

    fun fail(
        key: String,
        cause: (() -> Throwable)? = null,
        message: () -> String,
    ) {
        report(key, cause, message)
        // Runs on every fail call, even for an already logged key, and builds the message and
        // cause again.
        raiseFailure?.invoke(
            IllegalStateException(message(), cause?.invoke())
        )
    }

    fun report(
        key: String,
        cause: (() -> Throwable)? = null,
        message: () -> String,
    ) {
        if (firstTime(key)) {
            logger.value.e(message(), cause?.invoke())
        }
    }

    private fun firstTime(key: String): Boolean {
        // Fast path that skips the copy and CAS loop for a key that is already recorded.
        if (key in reported.value) return false
        while (true) {
            val old = reported.value
            val new = old + key
            // On a lost race the loop retries with a fresh snapshot; testing the old snapshot
            // means only the thread whose update added the key gets true.
            if (reported.compareAndSet(old, new)) return key !in old
        }
    }
}
