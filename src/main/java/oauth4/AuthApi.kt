package oauth4

import http.Header
import http.Multipart
import http.POST
import http.Query
import auth.exchange.ExchangeSocialAccountResponseRoot

interface AuthApi {
    /**
     * The state and code travel in the query string, not the body.
     */
    @Multipart
    @POST("jsapi/oauth2/esia")
    suspend fun exchangeEsiaCode(
        @Header("X-Mobile-App") xMobileApp: String,
        @Query("state") state: String,
        @Query("code") code: String,
    ): ExchangeSocialAccountResponseRoot

}
