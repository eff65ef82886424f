package auth.api

import Nm.c_2
import Nm.e_2
import Nm.i_2
import Nm.o_2
import oauth.OAuthResult
import responses.SocialBindResponse

/**
 * The two calls differ in token: initSocialBind takes a mail token, oauthVk a silent token.
 */
internal interface OAuthApi {

    @o_2("api/v2/account/social/bind/init")
    @e_2
    suspend fun initSocialBind(
        @i_2("X-Mobile-App") xMobileApp: String,
        @c_2("token") mailToken: String,
    ): SocialBindResponse

    /**
     * tech, with_terminated and vk_restore are sent as integer form fields, not booleans.
     */
    @o_2("jsapi/oauth2/vk")
    @e_2
    suspend fun oauthVk(
        @i_2("X-Mobile-App") xMobileApp: String,
        @c_2("silent_token") silentToken: String,
        @c_2("uuid") uuid: String,
        @c_2("client_id") clientId: String,
        @c_2("scope") scope: String,
        @c_2("tech") tech: Int,
        @c_2("with_terminated") withTerminated: Int,
        @c_2("vk_restore") vkRestore: Int,
    ): OAuthResult
}
