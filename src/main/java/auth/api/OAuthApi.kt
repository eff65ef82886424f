/*
 * Declares two form-encoded POST calls that share the X-Mobile-App header: one starts binding a
 * social account from a mail token, the other exchanges a silent token for an OAuthResult.
 */
package auth.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import oauth.OAuthResult
import responses.SocialBindResponse

internal interface OAuthApi {

    @POST("api/v2/account/social/bind/init")
    @FormUrlEncoded
    suspend fun initSocialBind(
        @Header("X-Mobile-App") xMobileApp: String,
        @Field("token") mailToken: String,
    ): SocialBindResponse

    /**
     * tech, withTerminated and vkRestore are Int form fields, so the server receives their decimal
     * text.
     */
    @POST("jsapi/oauth2/vk")
    @FormUrlEncoded
    suspend fun oauthVk(
        @Header("X-Mobile-App") xMobileApp: String,
        @Field("silent_token") silentToken: String,
        @Field("uuid") uuid: String,
        @Field("client_id") clientId: String,
        @Field("scope") scope: String,
        @Field("tech") tech: Int,
        @Field("with_terminated") withTerminated: Int,
        @Field("vk_restore") vkRestore: Int,
    ): OAuthResult
}
