/*
 * Fetches the safe status through the repository and wraps the outcome in a Result. On failure it
 * first checks for cancellation, then logs the error to analytics, and still returns the failed
 * Result.
 */
package team.vk.cloud.qualeza.domain

import common.extensions.getThrowableClassName
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import team.vk.cloud.qualeza.data.model.SafeStatusResultDto
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics

internal class UpdateSafeStatusUseCaseImpl(
    private val qualeZaAnalytics: QualeZaAnalytics,
    private val qualeZaRepository: QualeZaRepository
) : UpdateSafeStatusUseCase {
    override suspend fun invoke(): Result<SafeStatusResultDto> {
        // runCatching also catches CancellationException. ensureActive rethrows only when this
        // coroutine's own job is cancelled, so a CancellationException raised while the job is
        // still active becomes a failed, logged Result.
        return runCatching {
            qualeZaRepository.getSafeStatus()
        }.onFailure { throwable ->
            // rethrow cancellation instead of reporting it as a failure
            coroutineContext.ensureActive()
            // Logs the value from getThrowableClassName together with the message, or an empty
            // string when the message is null.
            qualeZaAnalytics.logMessage(throwable.getThrowableClassName(), throwable.message.orEmpty())
        }
    }
}
