/*
 * Results of Oauth2EsiaRequest: an ApiError built from an error string, or a success carrying the
 * redirect URL.
 */
package ru.pelraro.credentialsexchanger.data.network

sealed interface Oauth2EsiaResponse : ApiResult {
    class Oauth2EsiaResult(private val errorString: String) : ApiResult.ApiError(errorReason = errorString),
        Oauth2EsiaResponse

    class Oauth2EsiaSuccess(val redirectUrl: String) : ApiResult.ApiSuccess(),
        Oauth2EsiaResponse
}
