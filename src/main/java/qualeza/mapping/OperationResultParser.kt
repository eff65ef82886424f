/*
 * Turns a restore HTTP response into an OperationResult. Only a 400 response is inspected: its
 * error body is decoded as JSON, and the condition string picks EmptyError, NoSpaceError or
 * UnknownError. Every other code maps to UnknownError. parseCount reads a success body's
 * restored-file count. Decoding failures go to the caller's handler instead of being thrown.
 */
package qualeza.mapping

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import app.qualeza.model.RestoreResult
import app.qualeza.model.SafeResponseError
import model.OperationResult
import retrofit2.Response

fun toOperationResult(jsonParser: Json, response: Response<String>, parseErrorHandler: (Throwable) -> Unit): OperationResult {
    return when (response.code()) {
        400 -> return parseOperationResult(jsonParser, response.errorBody()?.string().orEmpty(), parseErrorHandler)
        else -> OperationResult.UnknownError
    }
}

private fun parseOperationResult(
    jsonParser: Json,
    responseBody: String,
    parseErrorHandler: (Throwable) -> Unit
): OperationResult {
    var condition: String? = null
    try {
        condition = jsonParser.decodeFromString<SafeResponseError>(responseBody).error
    } catch (error: SerializationException) {
        parseErrorHandler(error)
    }
    // condition stays null when decoding fails, so a malformed or missing body falls through to
    // UnknownError.
    return when (condition) {
        "CONDITION/EMPTY" -> OperationResult.EmptyError
        "CONDITION/NOSPC" -> OperationResult.NoSpaceError
        else -> OperationResult.UnknownError
    }
}

fun parseCount(
    jsonParser: Json,
    responseBody: String,
    parseErrorHandler: (Throwable) -> Unit
): OperationResult.Success {
    // Starts at 0, so an undecodable body still gives Success with a count of zero.
    var count: Int = 0
    try {
        count = jsonParser.decodeFromString<RestoreResult>(responseBody).filesRestored
    } catch (error: SerializationException) {
        parseErrorHandler(error)
    }
    return OperationResult.Success(count)
}
