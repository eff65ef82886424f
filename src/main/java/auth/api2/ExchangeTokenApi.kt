/*
 * Exchanges a token by posting a form to a URL that each caller supplies whole, since @Url
 * replaces the relative path. The four form fields carry fixed default values. The result is a
 * plain ExchangeResponse, not a wrapper, so a non-2xx reply makes Retrofit throw rather than
 * return.
 */
package auth.api2

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url
import auth.phone.model.ExchangeResponse

interface ExchangeTokenApi {
    @FormUrlEncoded
    @POST
    suspend fun exchangeToken(
        @Url authUrl: String,
        @Field("mp") mp: String = "android",
        @Field("mmp") mmp: String = "cloud",
        @Field("oauth2") oauth2: String = "1",
        @Field("simple") simple: String = "1"
    ): ExchangeResponse
}
