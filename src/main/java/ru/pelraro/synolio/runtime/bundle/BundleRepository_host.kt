package ru.pelraro.synolio.runtime.bundle

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

import ru.pelraro.synolio.internal.fs.FsDir
import ru.pelraro.synolio.logger.SynolioLogger

/**
 * Reads the embedded Synolio bundle, retrying once after recreating the extract directory.
 *
 * On the first failure the error is reported as an [Attempt.INITIAL] failure, the extract
 * directory is wiped and recreated, and the read is retried once. If the retry succeeds,
 * the bundle is returned; if the retry also fails, an [Attempt.RETRY] failure is reported
 * and `null` is returned. `null` is also returned when the directory cannot be recreated.
 * Cancellation of the calling coroutine is rethrown.
 */
@OptIn(ExperimentalSynolioApi::class)
internal suspend fun readBundleWithRecovery(
    extractDir: FsDir,
    logger: SynolioLogger,
    onFailure: (Throwable, Attempt) -> Unit,
    readBundle: suspend () -> SynolioBundle?,
): SynolioBundle? {
    // A success returns at once; only the failure path goes on to clear the directory and retry.
    runSuspendCatching { readBundle() }
        .onSuccess { return it }
        .onFailure { error ->
            logger.e("Error while reading embedded bundle.", error)
            onFailure(error, Attempt.INITIAL)
            val cleared = runSuspendCatching {
                // Succeeds only if an existing directory was deleted (or none existed) and mkdirs
                // then returned true; either step failing skips the retry.
                !((extractDir.exists && !extractDir.delete()) || !extractDir.mkdirs())
            }.onFailure { logger.e("Failed to clear embedded bundle dir", it) }
                .getOrDefault(false)
            if (!cleared) {
                logger.e("Skipping retry: failed to recreate extract dir")
                return null
            }
        }
    // The second read's errors are reported as RETRY and give null rather than propagating.
    return runSuspendCatching { readBundle() }
        .onFailure { error ->
            logger.e("Error while reading embedded bundle after retry.", error)
            onFailure(error, Attempt.RETRY)
        }
        .getOrDefault(null)
}

/**
 * Like [runCatching], but checks for cancellation before and after [block] and rethrows
 * cancellation of the calling coroutine instead of returning it as a failure.
 */
private suspend inline fun <T> runSuspendCatching(block: () -> T): Result<T> {
    // The check after block() also turns a normally finished block into a failure when the
    // coroutine was cancelled meanwhile.
    val result = runCatching {
        currentCoroutineContext().ensureActive()
        block().also { currentCoroutineContext().ensureActive() }
    }
    if (result.isFailure) {
        // When the coroutine is cancelled, this rethrows instead of handing back a failure that
        // would hide the cancellation.
        currentCoroutineContext().ensureActive()
    }
    return result
}
