package app.oauth

import Nm.c_2
import Nm.e_2
import Nm.i_2
import Nm.o_2
import network.result.ApiResult
import app.auth.google.GoogleAccountInfo
import app.auth.google.TokenPayload

interface OAuthApi {

    /**
     * The access token is passed through unchanged as the Authorization header, so the caller must
     * supply any scheme prefix.
     */
    @o_2("oauth2/v3/userinfo?format=json")
    suspend fun getUserInfo(
        @i_2("Authorization") accessToken: String,
    ): ApiResult<GoogleAccountInfo>

    /**
     * Exchanges an authorization code for tokens, sending all four values as form fields.
     */
    @e_2
    @o_2("oauth2/v4/token")
    suspend fun getToken(
        @c_2("grant_type") grantType: String,
        @c_2("client_id") clientId: String,
        @c_2("client_secret") clientSecret: String,
        @c_2("code") code: String,
    ): ApiResult<TokenPayload>
}
