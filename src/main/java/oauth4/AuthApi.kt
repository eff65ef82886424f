/*
 * Retrofit call that posts the ESIA state and code as query parameters and parses the exchanged
 * social account response.
 */
package oauth4

import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import auth.exchange.ExchangeSocialAccountResponseRoot

interface AuthApi {
    @POST("jsapi/oauth2/esia")
    suspend fun exchangeEsiaCode(
        @Header("X-Mobile-App") xMobileApp: String,
        @Query("state") state: String?,
        @Query("code") code: String?,
    ): ExchangeSocialAccountResponseRoot

}
