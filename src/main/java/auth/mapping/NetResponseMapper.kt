/*
 * Converts a network ApiResult<Unit> into an Outcome that holds an AuthUrl taken from the
 * x-auth-uri response header, or a failure. A Success and an ApiError whose swaStatus is 200 both
 * become success. If the header is absent, the AuthUrl holds an empty string. Every other case is
 * rebuilt as a new failure of the same type with the same fields, and a null ApiError body becomes
 * "".
 */
package auth.mapping

import auth.request.AuthUrl
import network3.ApiResult
import app.result3.ApiResult as Outcome

class NetResponseMapper {
    fun mapNetResponse(netResponse: ApiResult<Unit>): Outcome<AuthUrl, ApiResult.Failure> {
        return when (netResponse) {
            is ApiResult.Failure.ApiError -> {
                // An ApiError whose swaStatus is 200 is still treated as success, so the URL is
                // read from its headers just as for Success.
                when (netResponse.swaStatus) {
                    200 -> Outcome.Success(AuthUrl(netResponse.headers[AUTH_URL] ?: ""))
                    else -> Outcome.Failure(
                        ApiResult.Failure.ApiError(
                            netResponse.body ?: "",
                            netResponse.httpsStatus,
                            netResponse.swaStatus,
                            netResponse.headers
                        )
                    )
                }

            }
            is ApiResult.Success -> Outcome.Success(AuthUrl(netResponse.headers[AUTH_URL] ?: ""))
            is ApiResult.Failure.NetworkError -> Outcome.Failure(
                ApiResult.Failure.NetworkError(
                    netResponse.error,
                    netResponse.headers
                )
            )
            is ApiResult.Failure.UnknownError -> Outcome.Failure(
                ApiResult.Failure.UnknownError(
                    netResponse.error,
                    netResponse.headers
                )
            )
        }
    }

    private companion object {
        /**
         * Header key used for both success branches.
         */
        const val AUTH_URL = "x-auth-uri"
    }
}
