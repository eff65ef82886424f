package auth.api

import Nm.c_2
import Nm.e_2
import Nm.i_2
import Nm.o_2
import vkid.model.WhiteAuthResponse
import retrofit2.Response

/**
 * Silent login endpoint.
 */
internal interface SilentLoginApi {

    /**
     * Returns the raw Response, so callers must check the HTTP status and a possibly null body
     * themselves.
     */
    @o_2("api/v1/vkid_auth/silent/login/mobile")
    @e_2
    suspend fun silentLogin(
        @i_2("X-Mobile-App") xMobileApp: String,
        @c_2("email") email: String,
        @c_2("silent_token") silentToken: String,
        @c_2("vk_app_id") appId: String,
        @c_2("uuid") uuid: String,
        @c_2("state") state: String,
    ): Response<WhiteAuthResponse>
}
