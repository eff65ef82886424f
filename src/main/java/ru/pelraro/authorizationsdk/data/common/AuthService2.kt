/*
 * Declares the Retrofit endpoints that exchange login credentials for a TokenPayload. Each method
 * posts a form-encoded body built from bodyParams and puts the login data in the query string.
 * Their suspend ApiResult return types are served by a call adapter for ApiResult, such as
 * SuccessBodyAdapterFactory.
 */
package ru.pelraro.authorizationsdk.data.common

import retrofit2.http.FieldMap
import retrofit2.http.Header
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url as UrlParam

import network3.ApiResult

import app.auth.google.TokenPayload

interface AuthService2 {
    /**
     * This method builds the same request as loginWithAgToken: same path, same query names and
     * same form body.
     */
    @FormUrlEncoded
    @POST("cgi-bin/auth")
    suspend fun loginWithToken(
        @Query("Login") email: String,
        @Query("token") agToken: String,
        @Query("client_id") clientId: String,
        @FieldMap bodyParams: Map<String, String>,
    ): ApiResult<TokenPayload>

    /**
     * The cookie string is sent verbatim as the Cookie header, alongside the bind token.
     */
    @FormUrlEncoded
    @POST("cgi-bin/auth")
    suspend fun loginWithBindToken(
        @Query("Login") email: String,
        @Query("bind_token") bindToken: String,
        @Header("Cookie") cookie: String,
        @Query("client_id") clientId: String,
        @FieldMap bodyParams: Map<String, String>,
    ): ApiResult<TokenPayload>

    @FormUrlEncoded
    @POST("cgi-bin/auth")
    suspend fun loginWithPassword(
        @Query("Login") email: String,
        @Query("Password") password: String,
        @Query("bind_token") bindToken: String,
        @Query("client_id") clientId: String,
        @Header("Cookie") tsaCookie: String,
        @FieldMap bodyParams: Map<String, String>
    ): ApiResult<TokenPayload>

    @FormUrlEncoded
    @POST
    suspend fun authWithUrl(
        @UrlParam url: String,
        @Query("Login") email: String,
        @Query("token") agToken: String,
        @Query("client_id") clientId: String,
        @Query("reset_soft_vkid_bind") resetSoftVKIDBind: Int,
        @FieldMap bodyParams: Map<String, String>,
    ): ApiResult<TokenPayload>

    @FormUrlEncoded
    @POST("cgi-bin/auth")
    suspend fun loginWithAgToken(
        @Query("Login") email: String,
        @Query("token") agToken: String,
        @Query("client_id") clientId: String,
        @FieldMap bodyParams: Map<String, String>,
    ): ApiResult<TokenPayload>
}
