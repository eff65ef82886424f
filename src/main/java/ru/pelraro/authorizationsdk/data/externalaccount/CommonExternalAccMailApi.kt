/*
 * Retrofit endpoints that post form-encoded token data for several mail providers. Each method
 * takes a query map and a field map, which Retrofit adds to the URL and to the form body next to
 * the method's fixed fields. The provider-specific calls return ApiResult<Unit>, so callers learn
 * only success or failure, while requestDynamicToken also returns a TokenPayload.
 */
package ru.pelraro.authorizationsdk.data.externalaccount

import network3.ApiResult
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap
import app.auth.google.TokenPayload

interface CommonExternalAccMailApi {

    @FormUrlEncoded
    @POST("oauth2_outlook_token")
    suspend fun requestOutlookToken(
        @Field("login") email: String,
        @Field("redirect_uri") redirectUri: String,
        @QueryMap queryParams: Map<String, String>,
        @FieldMap bodyParams: Map<String, String>
    ): ApiResult<Unit>

    /**
     * Unlike the Outlook, Yahoo, Google and Yandex calls, this endpoint sits under cgi-bin.
     */
    @FormUrlEncoded
    @POST("cgi-bin/oauth2_ok_token")
    suspend fun requestOkCgiToken(
        @QueryMap queryParams: Map<String, String>,
        @Field("o2client") o2Client: String,
        @Field("access_token") accessToken: String,
        @Field("expires") expires: String,
        @FieldMap bodyParams: Map<String, String>
    ): ApiResult<Unit>

    @FormUrlEncoded
    @POST("oauth2_yahoo_token")
    suspend fun requestYahooToken(
        @Field("redirect_uri") redirectUri: String,
        @QueryMap queryParams: Map<String, String>,
        @FieldMap bodyParams: Map<String, String>
    ): ApiResult<Unit>

    @FormUrlEncoded
    @POST("oauth2_google_token")
    suspend fun requestGoogleToken(
        @QueryMap queryParams: Map<String, String>,
        @FieldMap bodyParams: Map<String, String>
    ): ApiResult<Unit>

    @FormUrlEncoded
    @POST("oauth2_yandex_token")
    suspend fun requestYandexToken(
        @QueryMap queryParams: Map<String, String>,
        @FieldMap bodyParams: Map<String, String>
    ): ApiResult<Unit>

    /**
     * With encoded = true the path is inserted without escaping, so a value like "a/b" keeps its
     * slash; a null clientId leaves client_id out of the form.
     */
    @FormUrlEncoded
    @POST("{path}")
    suspend fun requestDynamicToken(
        @Path("path", encoded = true) dynamicAuthPath: String,
        @Field("client_id") clientId: String?,
        @QueryMap queryParams: Map<String, String>,
        @FieldMap bodyParams: Map<String, String>,
    ): ApiResult<TokenPayload>
}
