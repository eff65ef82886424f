/*
 * Clears the safe over the network on the injected dispatcher and reduces the outcome to a
 * Boolean. The HTTP status code goes to analytics on every completed call. Any thrown error is
 * logged, reported by its class name, and turned into false.
 */
package team.vk.cloud.qualeza.data

import common.extensions.getSimpleClassName
import common.extensions.getThrowableClassName
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics
import vk.team.cloud.logger.facade.CloudLogger

class ClearSafeRemoteDataSourceImpl(
    private val coroutineDispatcher: CoroutineDispatcher,
    private val qualeZaAnalytics: QualeZaAnalytics,
    private val clearSafeServiceApi: ClearSafeServiceApi,
) : ClearSafeRemoteDataSource {


    override suspend fun clearSafe(): Boolean = withContext(coroutineDispatcher) {
        try {
            val response = clearSafeServiceApi.clearSafe()
            val responseBody = response.body()
            qualeZaAnalytics.logErrorCode(response.code().toString())
            // success means a successful response with an empty body
            response.isSuccessful && responseBody.isNullOrEmpty()
        } catch (ex: Throwable) {
            // Rethrows if the coroutine was cancelled, so cancellation is not swallowed as an
            // ordinary failed clear.
            coroutineContext.ensureActive()
            CloudLogger.error(
                ex,
                this@ClearSafeRemoteDataSourceImpl.getSimpleClassName()
            ) { "Clear safe failed" }
            qualeZaAnalytics.logEmptyError(ex.getThrowableClassName())
            false
        }
    }

}
