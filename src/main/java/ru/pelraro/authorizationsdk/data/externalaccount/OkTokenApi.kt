/*
 * Retrofit endpoint that posts an OK authorization code, client credentials and redirect URI as
 * form fields, plus extra query and body maps. It returns OKAuthTokens directly instead of an
 * ApiResult, so an HTTP error surfaces as a thrown exception.
 */
package ru.pelraro.authorizationsdk.data.externalaccount

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap
import ru.pelraro.authorizationsdk.feature.ok.data.OKAuthTokens

interface OkTokenApi {

    @POST("token")
    @FormUrlEncoded
    suspend fun requestOkToken(
        @QueryMap queryParams: Map<String, String>,
        @Field("grant_type") grantType: String,
        @Field("client_id") clientId: String,
        @Field("code") code: String,
        @Field("redirect_uri") redirectUri: String,
        @Field("client_secret") clientSecret: String,
        @FieldMap baseBodyParams: Map<String, String>
    ): OKAuthTokens
}
