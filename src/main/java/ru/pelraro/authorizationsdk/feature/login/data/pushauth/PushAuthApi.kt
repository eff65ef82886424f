package ru.pelraro.authorizationsdk.feature.login.data.pushauth

import Nm.c_2
import Nm.e_2
import Nm.i_2
import Nm.o_2
import Nm.t_2
import auth.details.ApiResponse
import auth.details.AuthInfoDetails

/**
 * The CSRF token travels as the X-Mobile-App header. Login and sat go in the form body, and mmp
 * and mp go in the query.
 */
interface PushAuthApi {
    @e_2
    @o_2("api/v1/pushauth/info")
    suspend fun getAuthInfo(
        @i_2("X-Mobile-App")
        csrfToken: String?,
        @c_2("login")
        login: String?,
        @c_2("sat")
        isNeedSuperAppToken: Int,
        @t_2("mmp")
        client: String?,
        @t_2("mp")
        platform: String?
    ): ApiResponse<AuthInfoDetails?>
}
