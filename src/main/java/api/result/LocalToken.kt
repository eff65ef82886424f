/*
 * Result of fetching a local access token: nothing, a failure, or the token.
 */
package api.result

sealed class LocalToken {
    object Empty : LocalToken()
    data class ErrorResult(val error: Throwable) : LocalToken()
    data class SuccessResult(val localAccessToken: String) : LocalToken()
}
