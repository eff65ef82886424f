/*
 * Loads the safe's status through the Retrofit service on the injected dispatcher and returns the
 * decoded DTO unchanged. Failures do not escape. They are logged, reported to analytics by
 * exception class name, and replaced with a default-constructed DTO, so the caller always receives
 * a status object.
 */
package team.vk.cloud.qualeza.data

import common.extensions.getSimpleClassName
import common.extensions.getThrowableClassName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import team.vk.cloud.qualeza.data.model.SafeStatusResultDto
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics
import vk.team.cloud.logger.facade.CloudLogger

class SafeStatusRemoteDataSourceImpl(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val qualeZaAnalytics: QualeZaAnalytics,
    private val safeStatusServiceApi: SafeStatusServiceApi,
) : SafeStatusRemoteDataSource {

    /**
     * Fetches the current safe storage status from the remote service.
     * @return [SafeStatusResultDto] containing status information, or a [SafeStatusResultDto] with default values on failure
     */
    override suspend fun getSafeStatus(): SafeStatusResultDto = withContext(coroutineDispatcher) {
        try {
            val response = safeStatusServiceApi.getSafeStatus()
            response

        } catch (ex: Throwable) {
            // Lets a cancellation propagate instead of treating it as a failed request and
            // replacing it with the default status.
            coroutineContext.ensureActive()
            CloudLogger.error(
                ex,
                this@SafeStatusRemoteDataSourceImpl.getSimpleClassName()
            ) { "Get status failed" }
            qualeZaAnalytics.logOperationError(ex.getThrowableClassName())
            SafeStatusResultDto()
        }
    }

}
