/*
 * Turns an archive HTTP response into a StorageOperationResult. Only a 400 error body is decoded,
 * and its condition string selects NotOverQuotaError, ArchiveLimitError or UnknownError. Any other
 * code is UnknownError. parseUsage reads an archived-file count from a success body. Decoding
 * failures are reported to parseErrorHandler and never thrown.
 */
package qualeza.mapping

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import app.qualeza.model.SafeResponseError
import app.qualeza.model.SaveResult
import app.qualeza.model.StorageOperationResult
import retrofit2.Response

fun toQuotaResult(jsonParser: Json, response: Response<String>, parseErrorHandler: (Throwable) -> Unit): StorageOperationResult {
    return when (response.code()) {
        400 -> return parseQuotaResult(jsonParser, response.errorBody()?.string().orEmpty(), parseErrorHandler)
        else -> StorageOperationResult.UnknownError
    }
}

private fun parseQuotaResult(
    jsonParser: Json,
    responseBody: String,
    parseErrorHandler: (Throwable) -> Unit
): StorageOperationResult {
    var condition: String? = null
    try {
        condition = jsonParser.decodeFromString<SafeResponseError>(responseBody).error
    } catch (error: SerializationException) {
        parseErrorHandler(error)
    }
    // A null condition, from a failed decode or an empty body, ends as UnknownError.
    return when (condition) {
        "CONDITION/NOT_OVERQUOTA" -> StorageOperationResult.NotOverQuotaError
        "CONDITION/ARCHIVE_LIMIT" -> StorageOperationResult.ArchiveLimitError
        else -> StorageOperationResult.UnknownError
    }
}

fun parseUsage(
    jsonParser: Json,
    responseBody: String,
    parseErrorHandler: (Throwable) -> Unit
): StorageOperationResult.Success {
    // Defaults to 0, so a decode failure still yields Success(0).
    var usage: Int = 0
    try {
        usage = jsonParser.decodeFromString<SaveResult>(responseBody).filesArchived
    } catch (error: SerializationException) {
        parseErrorHandler(error)
    }
    return StorageOperationResult.Success(usage)
}
