/*
 * Result of a method call: nothing, a failure, or a string response.
 */
package api.result

sealed class ApiResult {
    object Empty : ApiResult()
    data class ErrorResult(val error: Throwable) : ApiResult()
    data class SuccessResult(val response: String) : ApiResult()
}
