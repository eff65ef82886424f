/*
 * Retrofit call that posts the mobile flag with the X-Mobile-App header and wraps the ESIA token
 * reply in ApiResult.
 */
package oauth4

import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import esia.EsiaTokenResponse
import network3.ApiResult

interface SocialApi {

    @POST("api/v1/oauth2/esia")
    suspend fun requestEsiaToken(
        @Header("X-Mobile-App") xMobileApp: String,
        @Query("mobile") mobile: Int,
    ): ApiResult<EsiaTokenResponse>
}
