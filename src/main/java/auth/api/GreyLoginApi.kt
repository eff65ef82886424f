/*
 * Declares one form-encoded POST call that sends a silent token, device uuid, app id and scope,
 * with the app identity in a header, and returns a GrayAuthResponse.
 */
package auth.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import vkidapi.GrayAuthResponse

/**
 * Silent grey-login endpoint.
 */
internal interface GreyLoginApi {

    @POST("api/v1/vkid_auth/silent/grey_login/mobile")
    @FormUrlEncoded
    suspend fun greyLogin(
        @Header("X-Mobile-App") xMobileApp: String,
        @Field("silent_token") silentToken: String,
        @Field("uuid") uuid: String,
        @Field("vk_app_id") appId: String,
        @Field("scope") scope: String,
    ): GrayAuthResponse
}
