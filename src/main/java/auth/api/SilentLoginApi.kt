/*
 * Declares one form-encoded POST login call built from an email, silent token, app id, uuid and a
 * state value.
 */
package auth.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST
import vkid.model.WhiteAuthResponse
import retrofit2.Response

/**
 * Silent login endpoint.
 */
internal interface SilentLoginApi {

    /**
     * Returns Retrofit's Response wrapper, not the bare body, so non-2xx statuses come back for
     * the caller to inspect instead of throwing an HttpException.
     */
    @POST("api/v1/vkid_auth/silent/login/mobile")
    @FormUrlEncoded
    suspend fun silentLogin(
        @Header("X-Mobile-App") xMobileApp: String,
        @Field("email") email: String,
        @Field("silent_token") silentToken: String,
        @Field("vk_app_id") appId: String,
        @Field("uuid") uuid: String,
        @Field("state") state: String,
    ): Response<WhiteAuthResponse>
}
