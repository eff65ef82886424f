/*
 * Converts a network response carrying a CloudGoogleCode into an app-level result, passing the
 * decoded body through on success. Each failure keeps its kind and is copied field by field into a
 * new instance.
 */
package network.mapping

import app.result3.ApiResult
import externalaccount.CloudGoogleCode
import network3.ApiResult as NetResponse

class CloudGoogleResponseMapper {
    fun mapResponse(
        netResponse: NetResponse<CloudGoogleCode>
    ): ApiResult<CloudGoogleCode, NetResponse.Failure> {
        return when (netResponse) {
            is NetResponse.Success -> {
                // The body is passed on unchanged, and no check of the code happens here.
                val body = netResponse.body
                ApiResult.Success(body)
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
                        body = netResponse.body ?: "",
                        headers = netResponse.headers,
                        httpsStatus = netResponse.httpsStatus,
                        swaStatus = netResponse.swaStatus
                    )
                )
            }
        }

    }
}
