/*
 * Retrofit declarations for two OAuth calls: fetching account info with an access token, and
 * exchanging an authorization code for a token.
 */
package app.oauth

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import network.result.ApiResult
import app.auth.google.GoogleAccountInfo
import app.auth.google.TokenPayload

interface OAuthApi {

    /**
     * Retrofit sends the header value as given, so the caller must include any scheme prefix.
     */
    @POST("oauth2/v3/userinfo?format=json")
    suspend fun getUserInfo(
        @Header("Authorization") accessToken: String,
    ): ApiResult<GoogleAccountInfo>

    @FormUrlEncoded
    @POST("oauth2/v4/token")
    suspend fun getToken(
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("code") code: String,
    ): ApiResult<TokenPayload>
}
