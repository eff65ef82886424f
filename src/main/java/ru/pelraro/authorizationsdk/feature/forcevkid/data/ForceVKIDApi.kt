/*
 * Declares two Retrofit form-encoded POST calls, each sending the X-Mobile-App header with form
 * fields and returning errors wrapped in ApiResult rather than thrown.
 */
package ru.pelraro.authorizationsdk.feature.forcevkid.data

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import auth.model2.JaldeVanData
import auth.model2.PreflightResponse
import auth.model2.VKIDEmailsListData
import network3.ApiResult

interface ForceVKIDApi {

    /**
     * Sends the silent token with uuid, client id and scope, and gets back a preflight response
     * carrying emails list data.
     */
    @FormUrlEncoded
    @POST("jsapi/vk/preflight")
    suspend fun requestPreflight(
        @Header("X-Mobile-App") xMobileApp: String,
        @Field("silent_token") silentToken: String,
        @Field("uuid") uuid: String,
        @Field("client_id") clientId: String,
        @Field("scope") scope: String,
    ): ApiResult<PreflightResponse<VKIDEmailsListData>>

    /**
     * Signs in one email using a preflight token, with tech sent as an integer field.
     */
    @FormUrlEncoded
    @POST("jsapi/oauth2/vk/preflighted")
    suspend fun requestPreflightedAuth(
        @Header("X-Mobile-App") xMobileApp: String,
        @Field("preflight_token") preflightToken: String,
        @Field("email") email: String,
        @Field("tech") tech: Int,
        ): ApiResult<PreflightResponse<JaldeVanData>>
}
