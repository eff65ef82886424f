package oauth4

import http.Header
import http.Multipart
import http.POST
import http.Query
import esia.EsiaTokenResponse
import network3.ApiResult

interface SocialApi {

    /**
     * The result comes wrapped in ApiResult, unlike the exchange call.
     */
    @Multipart
    @POST("api/v1/oauth2/esia")
    suspend fun requestEsiaToken(
        @Header("X-Mobile-App") xMobileApp: String,
        @Query("mobile") mobile: Int,
    ): ApiResult<EsiaTokenResponse>
}
