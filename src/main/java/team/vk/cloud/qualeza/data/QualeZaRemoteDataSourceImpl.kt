/*
 * Calls two remote endpoints, one to restore files and one to save files, and turns each HTTP
 * response into a result object while logging and sending analytics for response codes, call
 * failures and parsing failures. Each public method wraps its network call in runCatching, lets
 * cancellation escape, and passes the Response to a private parser built on the shared mapping
 * functions, each given an error callback. The save path can make a second status call that adds a
 * size to a successful result.
 */
package team.vk.cloud.qualeza.data

import common.extensions.getSimpleClassName
import common.extensions.getThrowableClassName
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.serialization.json.Json
import retrofit2.Response
import app.qualeza.model.StorageOperationResult
import model.OperationResult
import qualeza.mapping.parseCount
import qualeza.mapping.parseUsage
import qualeza.mapping.toOperationResult
import qualeza.mapping.toQuotaResult
import team.vk.cloud.qualeza.presentation.QualeZaAnalytics
import vk.team.cloud.logger.facade.CloudLogger

class QualeZaRemoteDataSourceImpl(
    private val qualeZaAnalytics: QualeZaAnalytics,
    private val saveStorageServiceApi: QualeZaServiceApi,
    private val safeStatusServiceApi: SafeStatusServiceApi,
    private val jsonParser: Json,
    private val qualeZaRemoteConfig: QualeZaRemoteConfig,
) : QualeZaRemoteDataSource {

    override suspend fun fetchFilesToRestore(): OperationResult {
        // Stays UnknownError when the call throws without cancellation, because only onSuccess
        // overwrites it.
        var operationResult: OperationResult = OperationResult.UnknownError
        // The first onFailure must come before the logging one: ensureActive throws
        // CancellationException if the coroutine was cancelled, so cancellation leaves the method
        // instead of being logged and returned as UnknownError.
        runCatching { saveStorageServiceApi.restoreAll() }
            .onFailure { currentCoroutineContext().ensureActive() }
            .onSuccess { response ->
                val code = response.code()
                // Any HTTP code reaches onSuccess, including 4xx and 5xx, so the parser, not
                // runCatching, separates success from error responses.
                operationResult = parseRestoreResponse(response)
                CloudLogger.d(getSimpleClassName()) {
                    "Restore files from safe completed. code:$code"
                }
                qualeZaAnalytics.logRestoreCode(code.toString())
            }
            .onFailure { error ->
                CloudLogger.error(error, getSimpleClassName()) {
                    "Error while restore files from safe"
                }
                // Only the exception class name goes to analytics; the full throwable goes to the
                // log.
                qualeZaAnalytics.logRestoreError(error.getThrowableClassName())
            }
        return operationResult
    }

    override suspend fun fetchSafeStatus(): StorageOperationResult {
        var saveResult: StorageOperationResult = StorageOperationResult.UnknownError
        // The save step is a moveToTrash call, with the same failure and cancellation handling as
        // the restore call.
        runCatching { saveStorageServiceApi.moveToTrash() }
            .onFailure { currentCoroutineContext().ensureActive() }
            .onSuccess { response ->
                val code = response.code()
                saveResult = parseSaveResponse(response)
                CloudLogger.d(getSimpleClassName()) {
                    "Save files to safe completed. code: $code"
                }
                qualeZaAnalytics.logSaveCode(code.toString())
            }
            .onFailure { error ->
                CloudLogger.error(error, getSimpleClassName()) {
                    "Error while save files to safe"
                }
                qualeZaAnalytics.logSaveError(error.getThrowableClassName())
            }

        // The second request runs only when the config flag is on and the save result is Success,
        // so error results are returned unchanged.
        if (qualeZaRemoteConfig.isApiCached() && saveResult is StorageOperationResult.Success) {
            val safeStatus =
                runCatching { safeStatusServiceApi.getSafeStatus() }
                    .onFailure { currentCoroutineContext().ensureActive() }
                    .fold(
                        onSuccess = { dto ->
                            qualeZaAnalytics.logSafeStatusSuccess()
                            dto
                        },
                        onFailure = { throwable ->
                            CloudLogger.error(throwable, getSimpleClassName()) {
                                "Error while getting status after save to safe"
                            }
                            qualeZaAnalytics.logSafeStatusError(throwable.getThrowableClassName())
                            null
                        }
                    )
            // saveResult is a var changed inside a lambda, so Kotlin cannot smart-cast it; the
            // explicit cast relies on the is check above. If the status call failed, size becomes
            // -1L.
            return (saveResult as StorageOperationResult.Success).copy(
                size = safeStatus?.size ?: -1L
            )
        }

        // Returns the save result without a size update when the flag is off or the save did not
        // succeed.
        return saveResult
    }

    /**
     * Преобразует ответ сервиса [response] в объект [OperationResult].
     * Если количество восстанавливаемых файлов равно нулю, возвращается ошибка [OperationResult.EmptyError].
     * */
    private fun parseRestoreResponse(response: Response<String>): OperationResult {
        // A null body is passed to parseCount as an empty string rather than as null.
        return if (response.isSuccessful) {
            // takeUnless turns a parsed count of 0 into null, and the elvis then gives EmptyError;
            // for example, a count of 3 returns the parsed result as is.
            parseCount(jsonParser, response.body().orEmpty()) { error ->
                CloudLogger.error(error, getSimpleClassName()) {
                    "Error while restore files from safe success response parsing"
                }
                qualeZaAnalytics.logRestoreSuccessParsingError(error.getThrowableClassName())
            }
                .takeUnless { result -> result.count == 0 }
                ?: OperationResult.EmptyError
        } else {
            // For non-2xx responses, the whole Response goes to toOperationResult, with parse
            // errors reported through the callback.
            toOperationResult(jsonParser, response) { error ->
                CloudLogger.error(error, getSimpleClassName()) {
                    "Error while restore files from safe error parsing"
                }
                qualeZaAnalytics.logRestoreErrorParsingError(error.getThrowableClassName())
            }
        }
    }

    /**
     * Works like parseRestoreResponse but has no zero-count check: parseUsage maps success bodies
     * and toQuotaResult maps error responses.
     */
    private fun parseSaveResponse(response: Response<String>): StorageOperationResult {
        return if (response.isSuccessful) {
            parseUsage(jsonParser, response.body().orEmpty()) { error ->
                CloudLogger.error(error, getSimpleClassName()) {
                    "Error while save files to safe success parsing"
                }
                qualeZaAnalytics.logSaveSuccessParsingError(error.getThrowableClassName())
            }
        } else {
            toQuotaResult(jsonParser, response) { error ->
                CloudLogger.error(error, getSimpleClassName()) {
                    "Error while save files to safe error parsing"
                }
                qualeZaAnalytics.logSaveErrorParsingError(error.getThrowableClassName())
            }
        }
    }
}
