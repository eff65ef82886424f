/*
 * Turns a bodiless network response into an app-level result holding an auth URL read from a
 * response header. Each failure is rebuilt as a new instance of the same kind, carrying the
 * source's error or body, headers and statuses.
 */
package network.mapping

import app.result3.ApiResult
import auth.request.AuthUrl
import network3.ApiResult as NetResponse

class AuthUrlResponseMapper {

    fun mapResponse(
        netResponse: NetResponse<Unit>
    ): ApiResult<AuthUrl, NetResponse.Failure> {
        return when (netResponse) {
            is NetResponse.Success -> {
                // A missing x-auth-uri header gives an AuthUrl with an empty string, not a
                // failure.
                val location = netResponse.headers["x-auth-uri"].orEmpty()
                ApiResult.Success(AuthUrl(location))
            }

            is NetResponse.Failure.NetworkError -> {
                ApiResult.Failure(
                    NetResponse.Failure.NetworkError(netResponse.error, netResponse.headers)
                )
            }

            is NetResponse.Failure.UnknownError -> {
                ApiResult.Failure(
                    NetResponse.Failure.UnknownError(netResponse.error, netResponse.headers)
                )
            }

            is NetResponse.Failure.ApiError -> {
                ApiResult.Failure(
                    NetResponse.Failure.ApiError(
                        body = netResponse.body.orEmpty(),
                        headers = netResponse.headers,
                        httpsStatus = netResponse.httpsStatus,
                        swaStatus = netResponse.swaStatus
                    )
                )
            }
        }
    }

    companion object
}
