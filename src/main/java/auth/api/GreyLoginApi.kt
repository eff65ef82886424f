package auth.api

import Nm.c_2
import Nm.e_2
import Nm.i_2
import Nm.o_2
import responses.GrayAuthResponse

/**
 * Silent grey-login endpoint.
 */
internal interface GreyLoginApi {

    /**
     * Form-encoded POST; scope and app id are sent as given, with no defaults applied here.
     */
    @o_2("api/v1/vkid_auth/silent/grey_login/mobile")
    @e_2
    suspend fun greyLogin(
        @i_2("X-Mobile-App") xMobileApp: String,
        @c_2("silent_token") silentToken: String,
        @c_2("uuid") uuid: String,
        @c_2("vk_app_id") appId: String,
        @c_2("scope") scope: String,
    ): GrayAuthResponse
}
